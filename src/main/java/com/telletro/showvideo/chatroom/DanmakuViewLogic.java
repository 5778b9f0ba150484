/*
 * Turns raw chat-room message strings into scrolling danmaku on a DanmakuView. The constructor
 * configures a DanmakuContext and prepares the view with an empty parser, and the view starts
 * itself once preparation finishes. Callers push batches through setPublicChatMessage. Each string
 * is turned into markup by parseMessage, then handed to addDanmaKuShowTextAndImage, where
 * ChatMessageParser converts it to display text and a time slot is chosen from the shared
 * lastShowTime field. onDestory releases the view when the host is done with it.
 */
package com.telletro.showvideo.chatroom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Receives chat batches through UyiLiveInterface.IDanMakuChatMessage; each instance drives one
 * DanmakuView and its own DanmakuContext.
 */
public class DanmakuViewLogic implements UyiLiveInterface.IDanMakuChatMessage {
	private LinkedBlockingQueue<String> mPublicQueue = new LinkedBlockingQueue<String>();
	private String textOneColor = "#ffffff";
	private String textTwoColor = "#80bfff";

	/**
	 * Public so the host can reach the view; it may be null, in which case the constructor skips
	 * all view setup.
	 */
	public DanmakuView sv_danmaku;

	private DanmakuContext mDanmakuContext;
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Loaded once in the constructor; the gift and text branches of parseMessage compare its
	 * userid with the sender and receiver fields.
	 */
	public LoginEntity mLoginEntity;
	ChatMessageParser chatParser;
	private BaseDanmakuParser mParser;
	private Context mActivity;
	/**
	 * Read by the gift branches of parseMessage to decide whether to look for a combo count in
	 * field 15.
	 */
	private boolean isCaromModel = true;

	public DanmakuViewLogic(Context context, DanmakuView danmaku, ChatroomRsEntity mChatroomRs) {
		this.mActivity = context;
		this.chatParser = new ChatMessageParser(context);
		this.sv_danmaku = danmaku;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		this.mChatroomRs = mChatroomRs;
		// The preference is read once here, so later changes to it are not seen by this instance.
		String str = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("roomgiftspecial");
		if ("0".equals(str)) {
			isCaromModel = true;// true为连击模式
		} else {
			isCaromModel = true;
		}

		// 设置最大显示行数
		HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
		// Only the right-to-left scrolling type gets a line limit here.
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

		// 设置是否禁止重叠
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

		mDanmakuContext = DanmakuContext.create();
		// Stroke style with width 3, no merging of equal items, and scrolling 2.2 times the base
		// speed. A SpannedCacheStuffer is used so Spanned text with images can be drawn, and the
		// proxy below receives its callbacks.
		mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
				.setScrollSpeedFactor(2.2f).setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
				// 图文混排使用SpannedCacheStuffer
				.setMaximumLines(maxLinesPair)
				.preventOverlapping(overlappingEnablePair);

		// mDanmakuContext is built even without a view, but the parser, listeners and preparation
		// are skipped.
		if (sv_danmaku != null) {
			mParser = createParser();

			// The callback is set before prepare is called, because prepared() is where start()
			// happens; without it the view would be prepared but never run.
			sv_danmaku.setCallback(new DrawHandler.Callback() {
				@Override
				public void updateTimer(DanmakuTimer timer) {
				}

				@Override
				public void drawingFinished() {
				}

				@Override
				public void danmakuShown(BaseDanmaku danmaku) {
				}

				@Override
				public void prepared() {
					sv_danmaku.start();
				}
			});
			sv_danmaku.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
				@Override
				public boolean onDanmakuLongClick(IDanmakus danmakus) {
					return false;
				}

				@Override
				public boolean onViewClick(IDanmakuView view) {
					return false;
				}

				@Override
				public boolean onDanmakuClick(IDanmakus danmakus) {
					// Logs the clicked items; the click is consumed only when a last item exists,
					// otherwise false lets it pass on.
					Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
					BaseDanmaku latest = danmakus.last();
					if (null != latest) {
						Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
						return true;
					}
					return false;
				}
			});
			// Prepares with an empty parser, so nothing is preloaded and every item arrives later
			// through addDanmaku.
			sv_danmaku.prepare(mParser, mDanmakuContext);
			sv_danmaku.showFPS(false);
			sv_danmaku.enableDanmakuDrawingCache(true);
		}
	}

	/**
	 * Passed to setCacheStuffer; both hooks are empty, so no per-item work happens before drawing
	 * or on release.
	 */
	private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

		@Override
		public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

		}

		@Override
		public void releaseResource(BaseDanmaku danmaku) {
			// TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
		}
	};

	/**
	 * Parser whose parse() yields an empty Danmakus; it exists only so the view can be prepared.
	 */
	private BaseDanmakuParser createParser() {
		return new BaseDanmakuParser() {

			@Override
			protected Danmakus parse() {
				return new Danmakus();
			}
		};
	}

	// 图文混排
	private void addDanmaKuShowTextAndImage(boolean islive, String content) {
		// parseMessage returns empty markup for unsupported types, filtered moderation states or
		// any parsing exception. Such markup stops here without touching lastShowTime.
		if (TextUtils.isEmpty(content))
			return;

		BaseDanmaku danmaku = null;
		long time = sv_danmaku.getCurrentTime();

		// Keeps items at least 1000 ms apart on the view's clock. If the last slot is more than
		// 1000 ms behind now, the item is shown now; otherwise it goes one second after the last
		// slot. Example: now 5000 and last 4500 gives 5500; another item at 5100 gives 6500; one
		// at 8000 gives 8000.
		if (time - lastShowTime > 1000) {
			lastShowTime = time;
		} else {
			lastShowTime = lastShowTime + 1000;
		}
		danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (danmaku == null || chatParser == null)
			return;

		// ChatMessageParser turns the markup from parseMessage into the text that is drawn.
		danmaku.text = chatParser.setTextParseData(content);
		danmaku.padding = 12;
		danmaku.priority = 0; // 可能会被各种过滤器过滤并隐藏显示
		danmaku.isLive = islive;
		// Uses the slot chosen above rather than the current time, so items appear in arrival
		// order.
		danmaku.setTime(lastShowTime);
		// 15 dp converted to pixels for this device.
		danmaku.textSize = DipUtils.dip2px(mActivity, 15);
		danmaku.textColor = Color.WHITE;
		danmaku.textShadowColor = Color.TRANSPARENT; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行两次复杂的绘制导致运行效率降低
		// An item whose parsed text is empty is dropped, but the slot reserved above stays used,
		// so the next item still lands at least 1000 ms later.
		if (danmaku.text != null && danmaku.text.length() > 0) {
			sv_danmaku.addDanmaku(danmaku);
		}
		index++;
	}

	/**
	 * Slot of the most recently scheduled item on the view's clock; starts at 0 and only moves
	 * forward.
	 */
	private long lastShowTime = 0;
	private int index = 0;

	/**
	 * Copies the caller's queue first, so polling here leaves the caller's queue untouched.
	 * Exactly the copied count is polled, and every item is added as live.
	 */
	@Override
	public void setPublicChatMessage(LinkedBlockingQueue<String> thumPublicQueue) {
		LinkedBlockingQueue<String> tempQueue = new LinkedBlockingQueue<String>();
		tempQueue.addAll(thumPublicQueue);
		int size = tempQueue.size();
		String mString = "";
		if (size > 0) {
			String mStr = "";
			for (int i = 0; i < size; i++) {
				mString = tempQueue.poll();
				mStr = parseMessage(mString);
				addDanmaKuShowTextAndImage(true, mStr);
			}
		}

	}

	private String parseMessage(String text) {
		String datastr = "";
		try {
			// Limit -1 keeps trailing empty fields, so "200@userid" gives two fields, the second
			// empty, and field positions stay stable when the last values are blank.
			String[] valuemsg = text.split("@userid", -1);
			// A string with no separator yields a single field and returns "".
			if (valuemsg != null && valuemsg.length > 1) {
				if ("200".equals(valuemsg[0])) {// 普通文字消息
					if (valuemsg.length > 2) {
						String mtext = valuemsg[1];
						// With at least 32 fields, the text is the Base64 decoding of field 31
						// instead of field 1; new String decodes the bytes with the platform
						// default charset.
						if (valuemsg.length >= 32) {
							mtext = new String(Base64.decode(valuemsg[31], Base64.DEFAULT));
						}
						// With 17 or more fields, field 16 gates display: only "0" or "1" produce
						// text, and any other value leaves the result empty so nothing is shown.
						if (valuemsg.length >= 17) {
							String moderate_status = valuemsg[16];
							if ("0".equals(moderate_status)) {
								datastr = "" + mtext;

							} else if ("1".equals(moderate_status)) {
								datastr = "" + mtext;
							}
						} else {
							datastr = "" + mtext;
						}
					} else {
						// With exactly two fields, field 1 is used as it is.
						datastr = "" + valuemsg[1];
					}
				} else if ("33".equals(valuemsg[0])) {// 正式图片消息
					if (valuemsg.length > 2) {
						String mtext = valuemsg[1];
						if (valuemsg.length >= 32) {
							mtext = new String(Base64.decode(valuemsg[31], Base64.DEFAULT));
						}
						if (valuemsg.length >= 17) {
							String moderate_status = valuemsg[16];
							if ("0".equals(moderate_status)) {
								datastr = "" + mtext;

							} else if ("1".equals(moderate_status)) {
								datastr = "" + mtext;
							}
						} else {
							datastr = "" + mtext;
						}

					} else {
						datastr = "" + valuemsg[1];
					}

				} else if ("29".equals(valuemsg[0]) || "9929".equals(valuemsg[0])) {
					// Field 1 is the fallback; with at least four fields the Base64 decoding of
					// field 3 is used instead.
					String pretext = valuemsg[1];

					if (valuemsg.length >= 4) {
						String maintext = new String(Base64.decode(valuemsg[3], Base64.DEFAULT));
						pretext = "" + maintext;

					}
					datastr = pretext;

				} else if ("9".equals(valuemsg[0]) || "999".equals(valuemsg[0])) {// 正式飞机票
					if (valuemsg.length > 2) {
						String printTxt = "9@userid9@userid";
						for (int j = 2; j < valuemsg.length; j++) {
							printTxt = printTxt + valuemsg[j] + "@userid";
						}
						String mtext = valuemsg[1];
						// Here the encoded text sits at index 30 and is used once there are at
						// least 31 fields.
						if (valuemsg.length >= 31) {
							mtext = new String(Base64.decode(valuemsg[30], Base64.DEFAULT));
						}
						if (valuemsg.length >= 17) {
							String moderate_status = valuemsg[16];
							// Values 1, 2 and 3 leave the result empty; 0, 4, 5 and 6 show the
							// text; any other value also shows nothing.
							if ("3".equals(moderate_status) || "2".equals(moderate_status) || "1".equals(moderate_status)) {
								// 不显示弹幕
							} else if ("4".equals(moderate_status)) {
								datastr = "" + mtext;

							} else if ("5".equals(moderate_status)) {

								datastr = "" + mtext;

							} else if ("6".equals(moderate_status)) {

								datastr = "" + mtext;
							} else if ("0".equals(moderate_status)) {

								datastr = "" + mtext;
							}
						} else {
							datastr = "" + mtext;
						}

					} else {
						datastr = "" + valuemsg[1];
					}

				} else if ("4".equals(valuemsg[0]) || "994".equals(valuemsg[0])) { // 送礼物消息
					// Names in fields 1 and 7 are HTML-escaped before going into markup; the other
					// fields are inserted as they are.
					valuemsg[1] = TextUtils.htmlEncode(valuemsg[1]);
					valuemsg[7] = TextUtils.htmlEncode(valuemsg[7]);
					// The gift is looked up by the key in field 14; if that yields null, reading
					// g.pname throws and the outer catch leaves the result empty.
					GoodsListRsEntity g = UyiRequestGiftList.getGiftList().get(valuemsg[14]);
					// The count comes from field 13, and field 16 overrides it when the message
					// has more than 16 fields. Example: field 13 "1" and field 16 "10" give "10个"
					// plus the gift name. A non-numeric count throws and empties the result.
					int sumCount = Integer.parseInt(valuemsg[13]); // 送礼物数量
					if (valuemsg.length > 16) // 判断是否是连送，有连送的num
						sumCount = Integer.parseInt(valuemsg[16]);
					String sendPrice = sumCount + "个" + g.pname;
					String giftCount = "";
					if (isCaromModel == true) {
						// The combo suffix is added only when ChatroomActivity.KEY_ROOMGIFTSPECIAL
						// is "0" and the part after "@zz" in field 15 parses above zero. Example:
						// "x@zz3" appends a 15 dp font_1 tag reading "连击×3"; "x@zzabc" parses to 0
						// and appends nothing.
						String[] stradd = valuemsg[15].split("@zz", -1);
						if (stradd.length > 1) {
							if ("0".equals(ChatroomActivity.KEY_ROOMGIFTSPECIAL)) {
								int count = 0;
								try {
									count = Integer.parseInt(stradd[1]);
								} catch (Exception e) {
									count = 0;
								}
								if (count > 0) {
									String color = "#ff7fff";
									int dip = DipUtils.dip2px(mActivity, 15);
									giftCount = "&nbsp;<font_1 size='" + dip + "' color='" + color + "'>" + "连击×" + count + "</font_1>";

								}

							}
						}
					}

					// Fields 2 and 8 are compared with the logged-in userid. Every branch builds
					// the sender name from fields 5, 6 and 1 and the receiver name from fields 11,
					// 12 and 7.
					if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(valuemsg[2])
								&& !ChatroomUtil.isRealUserToStealth(valuemsg[6], mLoginEntity.userid)) {
							if (!mLoginEntity.userid.equals(valuemsg[8])
									&& !ChatroomUtil.isRealUserToStealth(valuemsg[12], mLoginEntity.userid)) {
								datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
										+ valuemsg[1] + "</font>送给"
										+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
										+ valuemsg[7] + "</font>" + sendPrice + giftCount;
							} else {
								datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
										+ valuemsg[1] + "</font>送给"
										+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
										+ valuemsg[7] + "</font>" + sendPrice + giftCount;
							}
						} else {
							datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
									+ valuemsg[1] + "</font>送给"
									+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
									+ valuemsg[7] + "</font>" + sendPrice + giftCount;
						}
					} else {
						datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
								+ valuemsg[1] + "</font>送给"
								+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
								+ valuemsg[7] + "</font>" + sendPrice + giftCount;
					}
				} else if ("5".equals(valuemsg[0]) || "995".equals(valuemsg[0])) { // 送礼物消息
					// Same field positions, count override and combo suffix as the branch above.
					valuemsg[1] = TextUtils.htmlEncode(valuemsg[1]);
					valuemsg[7] = TextUtils.htmlEncode(valuemsg[7]);
					GoodsListRsEntity g = UyiRequestGiftList.getGiftList().get(valuemsg[14]);
					int sumCount = Integer.parseInt(valuemsg[13]); // 送礼物数量
					if (valuemsg.length > 16) // 判断是否是连送，有连送的num
						sumCount = Integer.parseInt(valuemsg[16]);
					String sendPrice = sumCount + "个" + g.pname;
					String giftCount = "";
					if (isCaromModel == true) {
						String[] stradd = valuemsg[15].split("@zz", -1);
						if (stradd.length > 1) {
							if ("0".equals(ChatroomActivity.KEY_ROOMGIFTSPECIAL)) {
								int count = 0;
								try {
									count = Integer.parseInt(stradd[1]);
								} catch (Exception e) {
									count = 0;
								}
								if (count > 0) {
									String color = "#ff7fff";
									int dip = DipUtils.dip2px(mActivity, 15);
									giftCount = "&nbsp;<font_1 size='" + dip + "' color='" + color + "'>" + "连击×" + count + "</font_1>";
								}
							}
						}
					}

					if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(valuemsg[2])
								&& !ChatroomUtil.isRealUserToStealth(valuemsg[6], mLoginEntity.userid)) {// 送礼人不是我
							if (!mLoginEntity.userid.equals(valuemsg[8]) && !ChatroomUtil.isRealUserToStealth(valuemsg[12], mLoginEntity.userid)) {
								// 不是我相关的数据
								datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
										+ valuemsg[1] + "</font>送给"
										+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
										+ valuemsg[7] + "</font>" + sendPrice + giftCount;
							} else {
								// 别人发给我
								datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
										+ valuemsg[1] + "</font>送给"
										+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
										+ valuemsg[7] + "</font>" + sendPrice + giftCount;
							}

						} else {
							// 我送出的礼物
							datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
									+ valuemsg[1] + "</font>送给"
									+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
									+ valuemsg[7] + "</font>" + sendPrice + giftCount;
						}
					} else {
						// Without a logged-in user, the receiver name is closed with "</a></font>"
						// instead of "</font>".
						datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid) + valuemsg[1]
								+ "</font>送给"
								+ ChatroomUtil.setGuardianNickNameColor(valuemsg[11], valuemsg[12], mChatroomRs.roomid)
								+ valuemsg[7] + "</a></font>" + sendPrice + giftCount;
					}
				} else if ("0".equals(valuemsg[0]) || "990".equals(valuemsg[0])) { // 普通文字消息
					// Text chat: the sender name comes from fields 5, 6 and 1. The message is
					// field 7, HTML-escaped, with sensitive words replaced by "*".
					valuemsg[1] = TextUtils.htmlEncode(valuemsg[1]);
					valuemsg[7] = TextUtils.htmlEncode(valuemsg[7]);
					if (mLoginEntity != null && !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(valuemsg[2])
								|| ChatroomUtil.isRealUserToStealth(valuemsg[6], mLoginEntity.userid)) {
							datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
									+ valuemsg[1] + "</font>说: "
									+ SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(valuemsg[7], "*");
						} else {
							datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid)
									+ valuemsg[1] + "</font>说: "
									+ SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(valuemsg[7], "*");
						}
					} else {
						datastr = ChatroomUtil.setGuardianNickNameColor(valuemsg[5], valuemsg[6], mChatroomRs.roomid) + valuemsg[1]
								+ "</font>说: " + SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(valuemsg[7], "*");
					}
				}
				//将#2e8ae5色值替换
				if(!TextUtils.isEmpty(datastr)){
					// Every occurrence of "#2e8ae5" in the built markup becomes textTwoColor
					// before display; replaceAll reads it as a regex, but it contains no special
					// characters.
					datastr = datastr.replaceAll("#2e8ae5", textTwoColor);
				}
				
			}
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return datastr;
	}

	/**
	 * Releases the view; does nothing when no view was given to the constructor.
	 */
	public void onDestory() {
		if (sv_danmaku != null) {
			// dont forget release!
			sv_danmaku.release();
		}
	}
}
