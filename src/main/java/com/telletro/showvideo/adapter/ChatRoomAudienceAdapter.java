/*
 * Binds a chat room audience list to Android rows, where each entry in mData is one string whose
 * fields are separated by "@userid". getView inflates or reuses a row with its ViewHolder and
 * splits the entry. It shows a visitor layout when field 4 is "0" and a user layout otherwise; for
 * users it splits field 4 again on "@@" to pick the group logo, the ranking mark and, through
 * setPrettyCode, the pretty ID badge. State set from outside steers each bind: setFakeUserCount
 * feeds the visitor text, setLookModel picks the day or night palette, and the constructor's level
 * type chooses which "@@" parts drive the group logo.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;

import java.util.ArrayList;

/**
 * ClassName: ChatRoomAudienceAdapter <br/>
 * Function: 聊天室观众列表适配器. <br/>
 */
public class ChatRoomAudienceAdapter extends BaseAdapter {
    private LoginEntity mLoginEntity;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private LayoutInflater mInflater;
    private ArrayList<String> mData;
    /**
     * Current room; its roomid decides room-bound pretty IDs and the guardian name colour.
     */
    private ChatroomRsEntity mChatroomRsEntity;
    /**
     * Same object as mContext, since the constructor assigns both from one argument; it supplies
     * resources and the Glide application context.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * 补齐长度 false人数长度
     */
    private int mFakeUserCount = 0;
    /**
     * 0未设置 1夜间模式
     */
    private String lookModel = "1";
    /**
     * 用户等级管理逻辑类
     */
    private LevelManageLogic mLevelManageLogic;
    /**
     * Receives the unsplit entry when a non-visitor row is tapped.
     */
    private CollectURLNameCallBack mCallBack;
    /**
     * 用户列表气质行定义高度
     */
    private int mNameHight = 0;
    /**
     * 2 平台用户列表 其他（台聊)
     */
    private String mLevelType = "2";

    /**
     * Assigns every field inside one try block that discards any exception, so a failure part way
     * leaves the later fields at their defaults. A null or empty leveltype keeps the default "2",
     * and the ranking mark height is converted once from 16 dip to pixels.
     */
    public ChatRoomAudienceAdapter(Activity cxt, String leveltype, ChatroomRsEntity chatroomRsEntity, ArrayList<String> data, CollectURLNameCallBack callback) {
        try {
            if (!TextUtils.isEmpty(leveltype)) {
                this.mLevelType = leveltype;
            }
            this.mLevelManageLogic = new LevelManageLogic(cxt);
            this.mInflater = LayoutInflater.from(cxt);
            this.mContext = this.mActivity = cxt;
            this.mData = data;
            this.mChatroomRsEntity = chatroomRsEntity;
            this.mImageLoader = ImageLoader.getInstance();
            // Universal image loader options: memory and disk caching with RGB_565 bitmaps, which
            // take two bytes per pixel instead of four.
            this.mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
            this.mLoginEntity = DB_CommonData.getLoginInfo(cxt);
            this.mCallBack = callback;
            if (0 == mNameHight) {
                mNameHight = DipUtils.dip2px(mActivity, 16.0F);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Read when the visitor row is bound, so a new count appears once that row is drawn again.
     */
    public void setFakeUserCount(int count) {
        this.mFakeUserCount = count;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    /**
     * Caches the child views of one inflated row in the row's tag so reused rows skip the lookups;
     * each bind resets these views because a recycled row still shows the previous user's state.
     */
    static class ViewHolder {
        /**
         * 头像
         */
        ImageView userinfo_header_imageview;
        /**
         * 用户名
         */
        TextView userinfo_username_textview;
        /**
         * 用户ID
         */
        TextView userinfo_userid_textview;
        /**
         * 用户等级
         */
        ImageView userinfo_level02_imageview;
        /**
         * 用户军团图标
         */
        LinearLayout agmark_layout;
        /**
         * Row root that gets the click listener and the day or night background on each bind.
         */
        LinearLayout audienceitem_layout;
        /**
         * Role badge whose background is a drawable id returned as text by ChatroomUtil, hidden
         * when that text is "-1".
         */
        ImageView userinfo_roleidentity_imageview;
        /**
         * 用户排行标记
         */
        LinearLayout rankingtype_layout;
        /**
         * 用户角色layout
         */
        LinearLayout userrole_layout;
        /**
         * 游客layout
         */
        LinearLayout visitor_layout;
        /**
         * 游客人数
         */
        TextView visitor_textview;
        /**
         * Shown on user rows and hidden on the visitor row.
         */
        ImageView audiencelist_down_imageview;
        /****************
         * 靓号type 2 666 的样式
         *******************/
        /**
         * 靓号
         **/
        LinearLayout pretty_layout;
        /**
         * 靓号
         **/
        TextView prettyid_textview;
        /**
         * Divider coloured by the day or night palette.
         */
        View line_vw;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            // No parent is passed, so the root layout attributes in the XML are not applied here.
            view = mInflater.inflate(R.layout.audience_list_show_item, null);
            holder.userinfo_header_imageview = (ImageView) view.findViewById(R.id.userinfo_header_imageview);
            holder.userinfo_username_textview = (TextView) view.findViewById(R.id.userinfo_username_textview);
            holder.userinfo_userid_textview = (TextView) view.findViewById(R.id.userinfo_userid_textview);
            holder.userinfo_level02_imageview = (ImageView) view.findViewById(R.id.userinfo_level02_imageview);
            holder.agmark_layout = (LinearLayout) view.findViewById(R.id.agmark_layout);
            holder.audienceitem_layout = (LinearLayout) view.findViewById(R.id.audienceitem_layout);
            holder.userinfo_roleidentity_imageview = (ImageView) view.findViewById(R.id.userinfo_roleidentity_imageview);
            holder.rankingtype_layout = (LinearLayout) view.findViewById(R.id.rankingtype_layout);
            holder.userrole_layout = (LinearLayout) view.findViewById(R.id.userrole_layout);
            holder.visitor_layout = (LinearLayout) view.findViewById(R.id.visitor_layout);
            holder.visitor_textview = (TextView) view.findViewById(R.id.visitor_textview);
            holder.audiencelist_down_imageview = (ImageView) view.findViewById(R.id.audiencelist_down_imageview);
            /********************
             * 靓号type 2 666 的样式
             ********************/
            holder.pretty_layout = (LinearLayout) view.findViewById(R.id.pretty_layout);
            holder.prettyid_textview = (TextView) view.findViewById(R.id.prettyid_textview);
            holder.line_vw = view.findViewById(R.id.line_vw);
            // Stores the holder so the else branch can reuse it when the list hands this row back
            // as convertView.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Skips binding for a position outside the current data, leaving the recycled row as it
        // was.
        if (mData.size() > 0 && mData.size() > position) {
            // Limit -1 keeps trailing empty fields. Fields 0 to 4 are read without length checks,
            // so each entry needs at least five fields; field 5, loaded into the header image, is
            // optional.
            final String[] results = mData.get(position).split("@userid", -1);
            // Replaced on every bind so a reused row reports its current entry. Visitor rows
            // (field 4 "0") do nothing on click, and any exception from the callback is swallowed
            // before the click is tracked.
            holder.audienceitem_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!"0".equals(results[4])) {
                            mCallBack.clickableSpan(mData.get(position));
                        }
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            /***************** 判断用户角色 业务层********************************/
            String ID = ChatroomUtil.getUserRoleIdentity(results[4], "1", null);
            // Any value other than "-1" is parsed as a drawable resource id; a non-numeric value
            // would throw NumberFormatException out of getView.
            if ("-1".equals(ID)) {
                holder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
                holder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
            } else {
                holder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(ID));
                holder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
            }
            // The rich level style comes from field 4 and is applied to the whole row together
            // with field 3, the size arguments "40" and "16" and the shine style.
            RichKeyEntity richKeyEntity = LevelManageLogic.getUserLevelEntity(results[4], "1000");
            String nameStyleType = LevelManageLogic.getShineLevel(results[4]);
            mLevelManageLogic.setRichLevelBgResource(view, richKeyEntity, results[3], "40", "16", nameStyleType);
            holder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(results[2]));
            holder.userinfo_username_textview.setText(results[0]);
            // Field 4 equal to "0" marks the one visitor row that stands for all guests: user
            // parts are hidden and the count shown, e.g. mFakeUserCount 12 gives "12" followed by
            // the visitor suffix string.
            if ("0".equals(results[4])) {
                holder.visitor_layout.setVisibility(View.VISIBLE);
                holder.userrole_layout.setVisibility(View.GONE);
                holder.userinfo_userid_textview.setVisibility(View.GONE);
                holder.audiencelist_down_imageview.setVisibility(View.GONE);
                holder.visitor_textview.setText(mFakeUserCount + mContext.getString(R.string.chatroom_res_visitor_person));
                holder.pretty_layout.setVisibility(View.GONE);
                holder.userinfo_header_imageview.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(),
                        R.drawable.default_visitor));
                holder.rankingtype_layout.setVisibility(View.GONE);
            } else {
                holder.visitor_layout.setVisibility(View.GONE);
                holder.userrole_layout.setVisibility(View.VISIBLE);
                // The id text is filled in but kept hidden on user rows too.
                holder.userinfo_userid_textview.setVisibility(View.GONE);
                holder.userinfo_userid_textview.setText("(" + results[1] + ")");
                holder.rankingtype_layout.setVisibility(View.VISIBLE);
                // Clears marks added for a previous user of this recycled row before the ranking
                // code below may add new ones.
                holder.rankingtype_layout.removeAllViews();
                holder.audiencelist_down_imageview.setVisibility(View.VISIBLE);
                // Requests are made only on the main thread; otherwise the header keeps the
                // recycled row's image. With fewer than six fields a null model is loaded, which
                // Glide answers with the error drawable.
                if (Util.isOnMainThread()) {
                    Glide.with(mActivity.getApplication()).load(results.length > 5 ? results[5] : null).error(R.drawable.default_showimage).into(holder.userinfo_header_imageview);
                }
                if (!TextUtils.isEmpty(results[4])) {
                    // The number of "@@" parts picks the logo source. For example, 20 parts with
                    // level type "2" use parts 15, 16 and 14; 10 parts use parts 3, 8 and 1; 5
                    // parts always show a logo from parts 3 and 1 without checking part 3; fewer
                    // than 4 parts hide the layout.
                    String[] str = results[4].split("@@", -1);
                    if (str.length >= 16) {
                        // Only level type "2" uses the sociaty logo from parts 14 to 16; other
                        // types use the part 3 logo even when 16 or more parts exist.
                        if ("2".equals(mLevelType)) {
                            if (!KOStringUtil.getInstance().isNull(str[15])) {
                                holder.agmark_layout.setVisibility(View.VISIBLE);
                                // Part 16 is optional and becomes an empty string when there are
                                // exactly 16 parts.
                                ArmyGroupUtil.getInstance().getSociatyLogo(mContext, holder.agmark_layout, str[15], str.length > 16 ? str[16] : "", str[14]);
                            } else {
                                holder.agmark_layout.setVisibility(View.GONE);
                            }
                        } else {
                            if (!KOStringUtil.getInstance().isNull(str[3])) {
                                holder.agmark_layout.setVisibility(View.VISIBLE);
                                ArmyGroupUtil.getInstance().getAgLogo(mContext, holder.agmark_layout, str[3], str[8], str[1]);
                            } else {
                                holder.agmark_layout.setVisibility(View.GONE);
                            }
                        }
                    } else if (str.length >= 9) {
                        if (!KOStringUtil.getInstance().isNull(str[3])) {
                            holder.agmark_layout.setVisibility(View.VISIBLE);
                            ArmyGroupUtil.getInstance().getAgLogo(mContext, holder.agmark_layout, str[3], str[8], str[1]);
                        } else {
                            holder.agmark_layout.setVisibility(View.GONE);
                        }
                    } else if (str.length >= 4) {
                        holder.agmark_layout.setVisibility(View.VISIBLE);
                        ArmyGroupUtil.getInstance().getAgLogo(mContext, holder.agmark_layout, str[3], "", str[1]);
                    } else {
                        holder.agmark_layout.setVisibility(View.GONE);
                    }
                    // With six or more parts, a non-null part 5 is passed as the mark; otherwise a
                    // non-null part 4 draws a mark with an empty key. With exactly five parts only
                    // part 4 is checked. If neither applies, the layout stays visible but empty
                    // after the earlier removeAllViews; with fewer than five parts it is hidden.
                    if (str.length >= 5) {
                        //有气质字段
                        if (str.length >= 6) {
                            if (!KOStringUtil.getInstance().isNull(str[5])) {
                                //气质渲染
                                RankingTypeLogic.getInstance(mContext).getRankingMark(holder.rankingtype_layout, str[5], mNameHight);
                            } else if (!KOStringUtil.getInstance().isNull(str[4])) {
                                //气质渲染
                                RankingTypeLogic.getInstance(mContext).getRankingMark(holder.rankingtype_layout, "", mNameHight);
                            }
                        } else {
                            //收下麦赠送为单一配置
                            if (!KOStringUtil.getInstance().isNull(str[4])) {
                                //气质渲染
                                RankingTypeLogic.getInstance(mContext).getRankingMark(holder.rankingtype_layout, "", mNameHight);
                            }
                        }
                    } else {
                        //不存在气质商品
                        holder.rankingtype_layout.setVisibility(View.GONE);
                    }
                    // Runs for every user row with a non-empty field 4, so the badge is set or
                    // reset on recycled rows.
                    setPrettyCode(str, holder);
                } else {
                    // With no field 4 data the logo and badge are hidden; the ranking layout stays
                    // visible but was already emptied.
                    holder.agmark_layout.setVisibility(View.GONE);
                    holder.pretty_layout.setVisibility(View.GONE);
                }
            }
            // lookModel defaults to "1"; each branch sets background, name colour and divider
            // together, so a recycled row never mixes palettes.
            if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
                holder.audienceitem_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_bt_onclick_night_bg));
                holder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
                holder.line_vw.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_333740));
            } else {
                holder.audienceitem_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_hunman_change_item_bg));
                holder.userinfo_username_textview.setTextColor(mActivity.getResources().getColor(R.color.chatroom_buttom_util));
                holder.line_vw.setBackgroundColor(mActivity.getResources().getColor(R.color.all_sodler_color));
            }
            //主播或护身成员显示特殊颜色
            if (ChatroomUtil.isLocalChatroomGuardian(results[4], mChatroomRsEntity.roomid)) {
                // Runs after the palette, so this colour overrides the day or night name colour;
                // mChatroomRsEntity must be non-null here.
                holder.userinfo_username_textview.setTextColor(mContext.getResources().getColor(R.color.ue_float_red_bg));
            }
        }
        return view;
    }

    /**
     * Returns this so it can be chained after construction; the mode is read on each getView, so
     * existing rows change only when bound again.
     */
    public ChatRoomAudienceAdapter setLookModel(String mode) {
        this.lookModel = mode;
        return this;
    }

    /**
     * 设置靓号
     *
     * @param str
     * @param holderItem
     */
    private void setPrettyCode(String[] str, ViewHolder holderItem) {
        /**************
         * 靓号type 2 666
         ***************/
        boolean roomPretty = false;
        // First pass: pretty IDs for part 0 under role type "8" come back as "@yy"-joined entries
        // of "@xx"-separated parts, and a first entry of "-1" skips the loop. An entry counts when
        // it has over three parts, part 0 is not "-1", part 3 is non-empty and part 2 equals the
        // room id; part 3 becomes the text and roomPretty is set. When several entries match, the
        // last one's text stays.
        if (null != str && str.length >= 1) {
            String prettyCodeInfo = ChatroomUtil.getUserRoleIdentity(str[0], "8", null);
            // Without a limit, trailing empty entries are dropped.
            String[] pretty = prettyCodeInfo.split("@yy");
            if (null != pretty && pretty.length > 0 && !"-1".equals(pretty[0])) {
                for (int i = 0; i < pretty.length; i++) {
                    String[] prettyDetailsInfo = pretty[i].split("@xx", -1);
                    if (null != prettyDetailsInfo && prettyDetailsInfo.length > 3 && !"-1".equals(prettyDetailsInfo[0]) && !TextUtils.isEmpty(prettyDetailsInfo[3])) {
                        if (null != mChatroomRsEntity && prettyDetailsInfo[2].equals(mChatroomRsEntity.roomid)) {
                            holderItem.pretty_layout.setVisibility(View.VISIBLE);
                            roomPretty = true;
                            holderItem.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType("2"));
                            holderItem.prettyid_textview.setText(prettyDetailsInfo[3]);
                            holderItem.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType("2"));
                            new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(holderItem.prettyid_textview, true);
                        }
                    }
                }
            }
        }
        /**************
         * 靓号type 2 666
         ***************/
        if (str.length >= 7) {
            // Second pass splits part 6 on "-". With at least four pieces, a type "1" in piece 2
            // shows piece 1 in any room, and a type "2" shows it only when piece 3 equals the room
            // id; e.g. "x-8888-2-1001" shows 8888 only in room 1001. Either case overrides the
            // first pass text.
            if (!KOStringUtil.getInstance().isNull(str[6])) {
                String[] prettyStr = str[6].split("-", -1);
                if (prettyStr.length >= 4) {
                    if ("1".equals(prettyStr[2])) {
                        holderItem.pretty_layout.setVisibility(View.VISIBLE);
                        holderItem.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettyStr[2]));
                        holderItem.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettyStr[2]));
                        holderItem.prettyid_textview.setText(prettyStr[1]);
                        new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(holderItem.prettyid_textview, true);
                    } else if ("2".equals(prettyStr[2])) {
                        if (mChatroomRsEntity.roomid.equals(prettyStr[3])) {
                            holderItem.pretty_layout.setVisibility(View.VISIBLE);
                            holderItem.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettyStr[2]));
                            holderItem.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettyStr[2]));
                            holderItem.prettyid_textview.setText(prettyStr[1]);
                            new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(holderItem.prettyid_textview, true);
                        } else {
                            // Each path that sets no badge here falls back to roomPretty, which
                            // keeps a first pass room match visible and otherwise hides the badge
                            // left over from a recycled row.
                            holderItem.pretty_layout.setVisibility(roomPretty ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        holderItem.pretty_layout.setVisibility(roomPretty ? View.VISIBLE : View.GONE);
                    }
                } else {
                    holderItem.pretty_layout.setVisibility(roomPretty ? View.VISIBLE : View.GONE);
                }
            } else {
                holderItem.pretty_layout.setVisibility(roomPretty ? View.VISIBLE : View.GONE);
            }
        } else {
            holderItem.pretty_layout.setVisibility(roomPretty ? View.VISIBLE : View.GONE);
        }
    }
}
