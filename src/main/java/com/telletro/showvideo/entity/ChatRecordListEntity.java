/*
 * Plain data holder for one chat list row. It joins a friend, that friend's last chat record,
 * unread-count message entities for system, private and dynamic notices, an AGChatrecordEntity, a
 * type and a time string.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;

public class ChatRecordListEntity {
    /**
     * Starts at zero until a count is assigned.
     */
    public long mMsg_count = 0;
    public ChatRecordEntity mLastChatRecord;
    public FriendInfoEntity mFriendInfoEntity;
    /**
     * 系统消息未读数量
     */
    public MessageEntityRs mSystemMessageEntity;

    /**
     * 私信消息未读数量
     */
    public MessageEntityRs mPersonNoticeMessageEntity;

    /**
     * 动态消息未读数量
     */

    public MessageEntityRs mDynamicMessageEntity;

    /**
     * 麦时时间
     */
    public AGChatrecordEntity mAGChatrecordEntity;
    public String mType;
    /**
     * Defaults to the string "0" rather than null.
     */
    public String systime="0";
}
