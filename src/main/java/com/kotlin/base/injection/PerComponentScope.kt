package com.kotlin.base.injection

import javax.inject.Scope

/**
 * A scoping annotation for the per-screen components that depend on the ActivityComponent, so
 * their bindings live as long as the component that holds them.
 */
@Scope
@Retention
annotation class PerComponentScope
