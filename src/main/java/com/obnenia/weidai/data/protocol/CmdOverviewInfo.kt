/*
 * Holds pending and recorded command lists plus a nullable current record command.
 */
package com.obnenia.weidai.data.protocol

data class CmdOverviewInfo (
    var pending_cmd: List<PendingCmdItem>,
    var now_record_cmd: NowRecordCmd?,
    var record_cmd: List<RecordCmdItem>
)
