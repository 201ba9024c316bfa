package com.obnenia.weidai.data.protocol

/**
 * Response wrapper; device is nullable, so callers must handle a reply that carries returnCode and
 * success but no device.
 */
data class DeviceInfo(
    val returnCode: Int,
    val success: Boolean,
    val device: DevInfo?
) {
    /**
     * Only createTime, loanLimite and overSpeed are non-null numbers. Every text field may be
     * null, including dates and balances held as strings.
     */
    data class DevInfo(
        val address: String?,                //设备地址 可选
        val borrowDate: String?,//设备借款日期 可选
        val company: String?,  // 设备所属公司 可选
        val contact: String?,       //联系人 可选
        val createTime: Long,              //创建时间
        val department: String?,   //公司部门/组
        val devName: String?,
        val deviceID: String?,
        val equipmentType: String?,   //设备型号
        val expirationTime: String?,  // 截至日期 可选
        val isActive: String?,   //是否激活 可选
        val licensePlate: String?,   //设备所有车牌 可选
        val loanBalance: String?,  // 贷款余额 可选
        val loanLimite: Double,              //贷款金额
        val name: String?,
        val notes: String?,      //备注 可选
        val onLineState: String?,    //是否在线 可选
        val overSpeed: Double,               //超速报警
        val phone: String?,                //电话号码 可选
        val pushPin: String?,
        val repayDate: String?,  // 还款日期 可选
        val simPhone: String?,       //sim卡电话 可选
        val uniqueID: String?,  // 设备唯一标识 可选
        val vehicleID: String?,
        val warnDate: String?
    )
}
