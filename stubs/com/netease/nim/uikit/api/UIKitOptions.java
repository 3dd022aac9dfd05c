// Stand-in for the NetEase UIKit: kit settings read by the chat screens.
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {

    public RecordType audioRecordType = RecordType.AAC;

    /** Seconds. */
    public int audioRecordMaxTime = 60;

    /** Milliseconds between two messages after which a time tip is shown. */
    public long displayMsgTimeWithInterval = 5 * 60 * 1000;
}
