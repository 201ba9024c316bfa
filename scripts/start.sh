#!/usr/bin/env bash
# Starts the server stand-in and the app's launcher activity under Robolectric (see README).
set -euo pipefail
cd "$(dirname "$0")/.."
extra=""
# Robolectric's native graphics (needed for the screenshot) exist for x86_64 only.
[ "$(uname -m)" = x86_64 ] && extra="-Drobolectric.graphicsMode=NATIVE"
mvn -B -q test -Dtest=PhoneStart -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.extra="$extra"
