package com.telletro.showvideo.function.logic;

import com.telletro.showvide.db.entity.ChatRecordEntity;

import java.util.Comparator;

/**
 * Orders chat records by systime, newest first. Equal times compare as equal (0).
 */
public class PLetterMsgComparatorLogic implements Comparator<ChatRecordEntity> {

    @Override
    public int compare(ChatRecordEntity lhs, ChatRecordEntity rhs) {
        // If either systime is not a parseable long, the comparison returns 0, meaning the two
        // records count as equal.
        int count = 0;
        try {
            long staspring = Long.parseLong(lhs.systime);
            long endstring = Long.parseLong(rhs.systime);
            Integer count1 = new Integer(1);
            Integer count2 = new Integer(0);
            // 按时间降序排列
            if (endstring < staspring) {
                count1 = new Integer(0);
                count2 = new Integer(1);
            } else if (endstring == staspring) {
                count1 = count2;
            }
            count = count1.compareTo(count2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
