/*
 * Plain stand-in for the Baidu map SDK's CoordType (outside SDK, not the real one): the coordinate
 * systems a caller can name.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
