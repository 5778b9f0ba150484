package com.telletro.showvideo.function.logic;

import com.telletro.showvideo.entity.ChatRecordListEntity;

import java.util.Comparator;

/**
 * 按时间倒序排列消息
 */
public class MessageComparatorLogic implements Comparator<ChatRecordListEntity> {

	@Override
	public int compare(ChatRecordListEntity preentity, ChatRecordListEntity nextentity) {
		int i = 0;
		try {
			// A null or non-numeric systime throws, is caught, and the pair compares as equal (0).
			long prelasttime = Long.parseLong(preentity.systime);
			long nextlasttime = Long.parseLong(nextentity.systime);

			String prereadstatus = "1";
			String nextreadstatus = "0";

			// Maps the times to 0/1 so the result is -1, 0 or 1: an earlier next time
			// gives -1, putting the previous entry first, giving newest first. Equal times
			// yield 0.
			if (nextlasttime < prelasttime) {
				prereadstatus = "0";
				nextreadstatus = "1";
			} else if (nextlasttime == prelasttime) {
				prereadstatus = nextreadstatus;
			}

			Integer val1 = Integer.valueOf(prereadstatus);
			Integer val2 = Integer.valueOf(nextreadstatus);

			i = val1.compareTo(val2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
