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
        String[] arry1 = lhs.split("@userid", -1);
        String[] arry2 = rhs.split("@userid", -1);

        String leftusertype = String.valueOf(R.drawable.chatroomowner_img).equals(ChatroomUtil.getUserRoleIdentity(arry2[4], "1", this.roomid)) ? "1200" : "0";
        String rightusertype = String.valueOf(R.drawable.chatroomowner_img).equals(ChatroomUtil.getUserRoleIdentity(arry1[4], "1", this.roomid)) ? "1200" : "0";

        int x = Integer.valueOf(leftusertype).compareTo(
                Integer.valueOf(rightusertype));
        if (0 == x) {
            int y = -1;
            try {
                y = Integer.valueOf(ChatroomUtil.compareGuardianType(arry2[4], this.roomid)).compareTo(
                        Integer.valueOf(ChatroomUtil.compareGuardianType(arry1[4], this.roomid)));
            } catch (Exception e) {
            }

            if (0 == y) {
                int z = Integer.valueOf(arry2[3]).compareTo(
                        Integer.valueOf(arry1[3]));
                if (0 == z) {
                    int a = Integer.valueOf(arry2[2]).compareTo(
                            Integer.valueOf(arry1[2]));
                    return a;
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
