package com.telletro.showvideo.activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.EnterMobilizationEffectAnimal;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.entity.RoomLinkStyleChangeEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.KOStringUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class ChatroomSeparateActivity extends MyMainAcitvity implements
                                                             UyiGuardianPopLogic.IUyiGuardianPopLogic,
                                                             UyiLiveInterface.IRelieveCloaking,
                                                             UyiLiveInterface.AddFunctionCallBack,
                                                             CollectURLNameCallBack,
                                                             UyiLiveInterface.PeopelChanged,
                                                             UyiLiveInterface.IChatRoomCommonBack,
                                                             UyiLiveInterface.RedEnvelop {

	private String type ;


	private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();

	private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();

	private Timer mTimer;

	private ChatroomTabsLogic mChatroomTabsLogic;

	private ChatroomVideoViewLogic mChatroomVideoViewLogic;

	private Handler mHandler;

	private ChatroomActivityHolder mChatroomActivityHolder;

	private String lastPublicMessage = "";

	private String lastPrivateMessage = "";

	private LoginEntity mLoginEntity;

	private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();

	private AnimManageLogic mBottomAnimManageLogic = null;

	private int experiencelevel = 0;

	private PopularLoveLogic mPopularLoveLogic;

	private ChatroomRsEntity mChatroomRsEntity;

	private SharePreferenceSave mSave;

	private IsEnterChatroomEntity mIsEnterChatroomEntity;

	/**
	 * Dispatches an incoming chat room message by its type code (the first "@userid" field).
	 */
	private void handlerChatroomMessage(final Message message) {
		final String body = message.getBody();
		final String[] bodys = body.split("@userid", -1);
		try {

			if ("22".equals(bodys[0]) || "9922".equals(bodys[0]) || "28".equals(bodys[0]) || "9928".equals(bodys[0])
					|| "47".equals(bodys[0]) || "9947".equals(bodys[0])) { //公屏的消息订阅和个人红包都是22开头的，加入条件防止不符合规定的消息造成空指针
				if(bodys.length > 2) {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

					boolean showKnock = false;
					RedInfoEntity redInfoEntity = new RedInfoEntity();

					if ("22".equals(bodys[0]) || "9922".equals(bodys[0])) {
						redInfoEntity.type = "5";
						showKnock = true;
					} else if ("28".equals(bodys[0]) || "9928".equals(bodys[0])) {
						redInfoEntity.type = "6";
						showKnock = true;
					} else if ("47".equals(bodys[0]) || "9947".equals(bodys[0])) {
						redInfoEntity.type = "7";
					}

					if (bodys.length > 12) {
						String jsonstr = CommonData.getUidFromBase64(bodys[12]);

						String specialdialogjson = "";
						JSONObject jsonObject = new JSONObject(jsonstr);
						if (jsonObject.has("specialdialogjson")) {
							specialdialogjson = jsonObject.getString("specialdialogjson");
						}
						String time = "";
						if (jsonObject.has("time")) {
							time = jsonObject.getString("time");
						}

						redInfoEntity.time = time;
						redInfoEntity.username = bodys[1];
						redInfoEntity.userid = bodys[2];
						redInfoEntity.talentlevel = bodys[3];
						redInfoEntity.richlevel = bodys[4];
						redInfoEntity.role = bodys[5];
						redInfoEntity.headiconurl = bodys[6];
						redInfoEntity.sign = bodys[7];

						redInfoEntity.content = bodys[11];

						if (!TextUtils.isEmpty(specialdialogjson)) {
							redInfoEntity.dialog_key = new Gson().fromJson(specialdialogjson, GetDialogInfoEntity.class);
							if (redInfoEntity.dialog_key != null) {
								mChatroomActivityHolder.redenvelop_layout.showH5RedEnvelopDialog(redInfoEntity);
							} else {
								if (showKnock) {
									showKnockRedenvelopes(body, false);
								} else {
									mChatroomActivityHolder.redenvelop_layout.onlyAddRedEnvlable(redInfoEntity);
								}
							}
						} else {
							if (showKnock) {
								showKnockRedenvelopes(body, false);
							} else {
								mChatroomActivityHolder.redenvelop_layout.onlyAddRedEnvlable(redInfoEntity);
							}
						}
					}else {
						if (showKnock) {
							showKnockRedenvelopes(body, false);
						}
					}
				}
			}

			if ("17".equals(bodys[0]) && mChatroomTabsLogic != null) {
				if(CommonData.isNumeric(bodys[6])) {
					if(!"0".equals(bodys[6])) {
						if (mChatroomTabsLogic != null) {
							if(Integer.valueOf(bodys[6]) > 50){
							mChatroomRsEntity.count = bodys[6];
							}
						}
					}
				}
			}

			if ("5".equals(bodys[0]) || "995".equals(bodys[0]) || "4".equals(bodys[0]) || "994".equals(bodys[0])) { //礼物展示
				final GoodsListRsEntity goodsListRsEntity = UyiRequestGiftList.getGiftList()
				                                                              .get(bodys[14]);
				if (goodsListRsEntity != null) {
					UyiImageCacheHandler.getInstance(this)
					                    .handlerGiftImage(goodsListRsEntity.pburl,
							                              new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

								                              @Override
								                              public void getDrawable(Drawable e) {
									                              handlerGiftImageCacheLogic(body,
											                                                 bodys,
											                                                 message,
											                                                 goodsListRsEntity,
											                                                 ((BitmapDrawable) e).getBitmap(),
											                                                 true);
								                              }
							                              });
				} else {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (ChatroomSeparateActivity.this.mChatroomRsEntity != null) {
								SendGiftPopView.getInstance(ChatroomSeparateActivity.this)
								               .requestGiftKuCun(ChatroomSeparateActivity.this.mChatroomRsEntity.roomid);
							}
						}
					});
				}
			}

			if ("-1".equals(bodys[0]) || "99-1".equals(bodys[0]) || "0".equals(bodys[0]) || "990".equals(bodys[0])
			    || "3".equals(bodys[0]) || "993".equals(bodys[0]) || "11".equals(bodys[0])
			    || "9911".equals(bodys[0]) || "12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				boolean isSame = false;
				if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
					if (body.equals(lastPublicMessage)) {
						isSame = true;
					} else {
						lastPublicMessage = body;
						isSame = false;
					}
				}

				// 自己发送的消息只显示本地消息
				if (mLoginEntity != null && bodys.length > 2 && ("0".equals(bodys[0]) || "990".equals(bodys[0]))
				    && (bodys[2].equals(mLoginEntity.userid) ||
				        ChatroomUtil.isRealUserToStealth(bodys[6],mLoginEntity.userid))) {
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						if (!isSame) {
							mPublicMessageList.add(body);
							mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
					}
				} else {
					if (!isSame) {
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}
			}

			//私聊
			if ("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0])) {
				boolean isSame = false;
				if ("0".equals(bodys[0]) || "990".equals(bodys[0])) {
					if (body.equals(lastPrivateMessage)) {
						isSame = true;
					} else {
						lastPrivateMessage = body;
						isSame = false;
					}
				}

				// 自己发送的消息只显示本地消息
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                 ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
				    && ("6".equals(bodys[0]) || "996".equals(bodys[0]) || "7".equals(bodys[0]) || "997".equals(bodys[0]))) {
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						setPrivateMessageLogic(body);
					}
				} else {
					if (mLoginEntity == null) {
						XMPPConnection mXMPPConnection = XmppManager.getInstance().getConnection();
						if (null != mXMPPConnection && ("7".equals(bodys[0]) || "997".equals(bodys[0]))) {
							// 只显示发给当前连接的消息
							if (bodys.length >= 9 && bodys[8].equals(mXMPPConnection.getConnectionID())) {
								if (!isSame) {
									mPrivateMessageList.add(body);
									mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
								}
							}
						}
					} else if (mLoginEntity != null && ("7".equals(bodys[0]) || "997".equals(bodys[0]))
							&& bodys.length >= 13 && (bodys[8].equals(mLoginEntity.userid) || ChatroomUtil.isRealUserToStealth(bodys[12],mLoginEntity.userid))){
					setPrivateMessageLogic(body);
					}
				}
			}

			if ("13".equals(bodys[0]) || "9913".equals(bodys[0])) {
				boolean showprivatemsg = false;
				boolean showpublicmsg = false;
				if(bodys.length >= 9) {
					if ("0".equals(bodys[8]) || "show0".equals(bodys[8])) {
						showprivatemsg = true;
					} else {
						showpublicmsg = true;
					}
					if ("1".equals(bodys[8]) || "show1".equals(bodys[8])) {
						showpublicmsg = true;
						showprivatemsg = true;
					}
					if ("2".equals(bodys[8]) || "show2".equals(bodys[8])) {
						showpublicmsg = true;
						showprivatemsg = false;
					}
				}else{
					showpublicmsg =true;
				}
				if (mLoginEntity != null && bodys.length >= 7 && (mLoginEntity.userid.equals(bodys[2]) ||
				    ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) && showprivatemsg) {
					setPrivateMessageLogic(body);
				}
				if (showpublicmsg) {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			if ("16".equals(bodys[0]) || "9916".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);

				if ("1".equals(bodys[7])) {
					if (mLoginEntity != null && !KOStringUtil.getInstance()
					                                         .isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) {
							setPrivateMessageLogic(body);
							mLoginEntity.richeslevel = bodys[8];
							new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
							// 刷新聊天室的用户名
							changeMultiUserChatNickName();
						}
					}
				} else if ("2".equals(bodys[7])) {
					if (mLoginEntity != null && !KOStringUtil.getInstance()
					                                         .isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid)) {
							setPrivateMessageLogic(body);
							mLoginEntity.talentlevel = bodys[8];
							new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
							// 刷新聊天室的用户名
							changeMultiUserChatNickName();
						}
					}
				} else if ("3".equals(bodys[7])) {
					if (mLoginEntity != null && !KOStringUtil.getInstance()
					                                         .isNull(mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(bodys[10]) || ChatroomUtil.isRealUserToStealth(bodys[14], mLoginEntity.userid)) {
							setPrivateMessageLogic(body);
							mLoginEntity.experiencelevel = bodys[8];
							new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
							// 刷新聊天室的用户名
							changeMultiUserChatNickName();
						}
					}
				}
			}

			// 踢掉
			if ("11".equals(bodys[0]) || "9911".equals(bodys[0])) {
				if (mLoginEntity != null && (mLoginEntity.userid.equals(bodys[8]) || ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))){
					// 踢出聊天室
					ChatroomUtil.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity).tichuChatroom(mChatroomRsEntity, true);
					sendHandlerMessage(bodys[1], 5, 0);
				}
			}

			// 禁止发言
			if ("12".equals(bodys[0]) || "9912".equals(bodys[0])) {
				if (mLoginEntity != null && ((mLoginEntity.userid.equals(bodys[8])) ||
				                             ChatroomUtil.isRealUserToStealth(bodys[12], mLoginEntity.userid))) {
					// 设置禁言时间
					SharePreferenceSave.getInstance(this)
					                   .saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(5 * 60));
					sendHandlerMessage(bodys[1], 6, 0);
					mPrivateMessageList.add(body);
					mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
				}
			}

			if ("15".equals(bodys[0]) || "9915".equals(bodys[0])) {
				if(mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))
				         && "15".equals(bodys[0])) {
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						if ("15".equals(bodys[0])) {
							sendHandlerMessage(body, 9, 0);
						}
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					}
				}else{
					if ("15".equals(bodys[0])) {
						sendHandlerMessage(body, 9, 0);
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			if ("18".equals(bodys[0]) || "9918".equals(bodys[0])) {
				// 头像已缓存时直接显示，否则交给handler处理
				if (bodys.length > 8 && !KOStringUtil.getInstance()
				                                     .isNull(bodys[8])) {
					if (mImageLoader.getBitmapFromMemoryCache(bodys[8]) != null) {
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
					} else {
						sendHandlerMessage(body, 22, 0);
					}
				} else {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
				// 进场动画
				if(mSave!=null&&"1".equals(mSave.getParameterSharePreference("enteranim")) && mChatroomTabsLogic.getCurrentChatType() == 100) {
					ChatroomAnimTrailEntity userentity = null;
					if(bodys.length>9 && !KOStringUtil.getInstance()
					                                  .isNull(bodys[9])){//用户车
					userentity =new Gson().fromJson(bodys[9], ChatroomAnimTrailEntity.class);
						if(userentity != null) {
							if(userentity.list != null && userentity.list.size() > 0) {
								userentity.type = "1";
								bottomAnimals.add(userentity);
							}
						}
					}
					if(bodys.length>10 && !KOStringUtil.getInstance()
					                                   .isNull(bodys[10])){
						userentity = new Gson().fromJson(bodys[10], ChatroomAnimTrailEntity.class);
					String url = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					// 守护车
						if(userentity != null) {
							if(userentity.list != null && userentity.list.size() > 0) {
								userentity.type = "2";
								userentity.carbimage = url;
								bottomAnimals.add(userentity);
							}
						}
					}
					if(userentity != null) {
						if (!mBottomAnimManageLogic.allAnimalIsFinish() && bottomAnimals.size() > 0) {
							sendHandlerMessage(bottomAnimals.remove(0), 28, 0);
						}
					}

				}

					if(mChatroomTabsLogic.getCurrentChatType()==100){
									if(bodys.length>11&&!KOStringUtil.getInstance().isNull(bodys[11])) {
										mHandler.post(new Runnable() {

											@Override
											public void run() {
												EntereffectKey entereffectKey = new Gson().fromJson(bodys[11], EntereffectKey.class);
												entereffectKey.nickname = bodys[1];
												entereffectKey.userid = bodys[2];
												entereffectKey.talentLevel = bodys[3];
												entereffectKey.userLevel = bodys[4];
												entereffectKey.role = bodys[5];
												entereffectKey.headerImage = bodys[6];
												entereffectKey.tip = bodys[7];
												if (entereffectKey != null && "2".equals(entereffectKey.isshownew))  {
													new EnterMobilizationEffectAnimal(ChatroomSeparateActivity.this, mChatroomRsEntity, entereffectKey).init();
												}

											}
										});
									}
			}

		}

			if ("23".equals(bodys[0]) || "9923".equals(bodys[0])) {
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                 ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					if (ConstantUtil.LOCALMESSAGE.equals(message.getProperty(ConstantUtil.LOCALMESSAGE))) {
						mPublicMessageList.add(body);
						mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						setPrivateMessageLogic(body);
					}
				} else {
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			if ("24".equals(bodys[0]) || "9924".equals(bodys[0])) {
				if (mLoginEntity != null && bodys.length > 2 && (bodys[2].equals(mLoginEntity.userid) ||
				                                                 ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid))) {
					setPrivateMessageLogic(body);
				}
				if (bodys.length > 13 && !TextUtils.isEmpty(bodys[13])) {
					String decode = CommonData.getUidFromBase64(bodys[13]);
					if (!TextUtils.isEmpty(decode)) {
						JSONObject jobj = new JSONObject(decode);
						if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)
								&& "1".equals(decode.contains("type") ? jobj.getString("type") : "")
								&& bodys[2].equals(mLoginEntity.userid)) {
							if (mTimer != null) {
								mTimer.cancel();
							}
							// 解除禁言
							SharePreferenceSave.getInstance(this).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
							sendHandlerMessage(bodys[1], 7, 0);
							mPublicMessageList.add(body);
							mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
						}
					}
				}
			}

			if ("27".equals(bodys[0]) || "9927".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				ChatroomAnimTrailEntity guardianentity = new Gson().fromJson(bodys[17], ChatroomAnimTrailEntity.class);
				if (guardianentity != null) {
					guardianentity.type = "2";
					guardianentity.carbimage = ChatroomUtil.getInstance(this, mChatroomRsEntity).getGuardianPlayImage(bodys[5]);
					sendHandlerMessage(guardianentity, 28, 0);
				}
			}

			if (("29".equals(bodys[0]) || "9929".equals(bodys[0])) && bodys.length > 1) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}

			if ("30".equals(bodys[0]) || "9930".equals(bodys[0])) {
				sendHandlerMessage(body, 25, 0);
			}

			if ("32".equals(bodys[0]) || "9932".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				if (mLoginEntity != null && !KOStringUtil.getInstance()
				                                         .isNull(mLoginEntity.userid)) {
					if (mLoginEntity.userid.equals(bodys[2]) || ChatroomUtil.isRealUserToStealth(bodys[6], mLoginEntity.userid)) {
						setPrivateMessageLogic(body);
					}
				}
			}

			// 连麦
			if ("36".equals(bodys[0])) {
				if(bodys.length >= 10) {
					String bodyend = CommonData.getUidFromBase64(bodys[9]);
					JSONObject endObject = new JSONObject(bodyend);
					if(endObject.has("mtype")) {
						String string = endObject.getString("mtype");
						if(string.equals("3")) {
							mChatroomVideoViewLogic.cancelConnectMicro(bodys);
						}else if(endObject.has("mtype") && endObject.getString("mtype").equals("1")) {
							mChatroomVideoViewLogic.setChatroomConnectMicro(body);
						}else if(endObject.has("mtype") && endObject.getString("mtype").equals("5")) {
							mChatroomVideoViewLogic.cancelConmircPk(bodys,endObject);
						}
					}
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}
			if ("45".equals(bodys[0])) {
				parse45(bodys);
			}

			if ("46".equals(bodys[0])) {
				parse46(bodys);
			}

			if ("40".equals(bodys[0])) {
				if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
					if (mLoginEntity.userid.equals(bodys[1])) {
						if (mIsEnterChatroomEntity != null) {
							UserLimitEntity userLimitEntity = new Gson().fromJson(bodys[2], UserLimitEntity.class);
							if (userLimitEntity != null) {
								mIsEnterChatroomEntity.r_auth = userLimitEntity;
								if(!"-1".equals(mIsEnterChatroomEntity.r_auth.limit)){
									if(CommonData.isNumeric(mIsEnterChatroomEntity.r_auth.limit)) {
										int limit = Integer.valueOf(mIsEnterChatroomEntity.r_auth.limit);
										mChatroomActivityHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
									}
								}
								if(mPopularLoveLogic == null)
									return;
								mPopularLoveLogic.updataBallonlevel(mIsEnterChatroomEntity.r_auth.btime,mIsEnterChatroomEntity.r_auth.bcount);
							}
						}
					}
				}
			}


			if ("41".equals(bodys[0]) && body.length() > 1) {//切换连麦方式
				RoomLinkStyleChangeEntity entity = new Gson().fromJson(bodys[2], RoomLinkStyleChangeEntity.class);

			}

			if ("42".equals(bodys[0]) && !TextUtils.isEmpty(bodys[1])) {
				AnchorInfoEntity recivedMessage = new Gson().fromJson(bodys[1], AnchorInfoEntity.class);
				if (recivedMessage != null) {
					startCountDown(recivedMessage, recivedMessage.ntime);
				}
			}

			if ("52".equals(bodys[0])){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (bodys.length > 1 && !TextUtils.isEmpty(bodys[1])) {
								String json = CommonData.getUidFromBase64(bodys[1]);
								FunctionItem  functionItem = new Gson().fromJson(json, FunctionItem.class);
								if (functionItem != null) {
									functionItem.type = functionItem.tasktype;
									if ("1".equals(functionItem.isvisitor)) {
										functionCallback(functionItem);
									} else if ("2".equals(functionItem.isvisitor) && mLoginEntity != null) {
										functionCallback(functionItem);
									}
								}
							}
						}catch (Exception e){

						}
					}
				});
			}
			if ("50".equals(bodys[0])) {
				mPublicMessageList.add(body);
				mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
			}

			if ("53".equals(bodys[0]) && bodys.length > 0) {// 互动控制

				String decode = CommonData.getUidFromBase64(bodys[1]);
				JSONObject jobj = new JSONObject(decode);
				String privateandroid = "";
				String publicandroid = "";

				if(jobj != null){
					if(jobj.has("privateandroid")){
						privateandroid = jobj.getString("privateandroid");
					}

					if(jobj.has("publicandroid")){
						publicandroid = jobj.getString("publicandroid");
					}

				}

				if(!TextUtils.isEmpty(privateandroid)){
					mPrivateMessageList.add(body);
					mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
				}

				if(!TextUtils.isEmpty(publicandroid)){
					mPublicMessageList.add(body);
					mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
				}
			}

			if ("54".equals(bodys[0]) && bodys != null && bodys.length >= 4 ) {// 屏蔽主播声音
				if(mChatroomVideoViewLogic != null) {
					mChatroomVideoViewLogic.setIsCloseRoomSound(bodys[1], bodys[2], bodys[3]);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
