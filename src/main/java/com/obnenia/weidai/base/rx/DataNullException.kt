package com.obnenia.weidai.base.rx

/**
 * @description: 自定义异常，数据为空异常
 */
class DataNullException : Throwable() {
}
