/*
 * Orders chat-room user entries for a list, highest rank first. Each entry is a string split on
 * "@userid", and field 4 is passed to ChatroomUtil to look up the user's role in this room. Ties
 * are broken by guardian type, then by field 3, then by field 2, all in descending order.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;

import java.util.Comparator;

public class UserComparator implements Comparator<String> {
    private String roomid;

    public UserComparator(String roomid) {
        this.roomid = roomid;
    }

    @Override
    public int compare(String lhs, String rhs) {
        // The -1 limit keeps empty fields, so field indices stay fixed; every entry needs at least
        // five fields.
        String[] lhsFields = lhs.split("@userid", -1);
        String[] rhsFields = rhs.split("@userid", -1);

        // A user whose role matches the owner drawable scores 1200 and anyone else 0; comparing
        // rhs to lhs sorts in descending order, so the owner comes first.
        String rhsUserType = String.valueOf(R.drawable.chatroomowner_img).equals(ChatroomUtil.getUserRoleIdentity(rhsFields[4], "1", this.roomid)) ? "1200" : "0";
        String lhsUserType = String.valueOf(R.drawable.chatroomowner_img).equals(ChatroomUtil.getUserRoleIdentity(lhsFields[4], "1", this.roomid)) ? "1200" : "0";

        int x = Integer.valueOf(rhsUserType).compareTo(
                Integer.valueOf(lhsUserType));
        if (0 == x) {
            // If either guardian type is not a number the exception is swallowed and y stays -1,
            // so lhs sorts first.
            int y = -1;
            try {
                y = Integer.valueOf(ChatroomUtil.compareGuardianType(rhsFields[4], this.roomid)).compareTo(
                        Integer.valueOf(ChatroomUtil.compareGuardianType(lhsFields[4], this.roomid)));
            } catch (Exception e) {
            }

            if (0 == y) {
                // Fields 3 and 2 must parse as integers, otherwise compare throws
                // NumberFormatException.
                int z = Integer.valueOf(rhsFields[3]).compareTo(
                        Integer.valueOf(lhsFields[3]));
                if (0 == z) {
                    return Integer.valueOf(rhsFields[2]).compareTo(
                            Integer.valueOf(lhsFields[2]));
                } else {
                    return z;
                }
            } else {
                return y;
            }
        }
        return x;

    }

}
