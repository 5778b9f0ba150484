/*
 * Sends the app's server requests as asynchronous HTTP calls through one shared Retrofit instance
 * and reports each outcome to a ResponseListener. Each request method builds its parameters from
 * its Rq object, gets a service proxy from the lazily built Retrofit, enqueues the call, and
 * parses the raw reply string with Gson into a matching Rs class. A reply normally reaches the
 * listener as true with the parsed object, and a transport failure as false with the throwable's
 * message. Methods that return the Call let the caller cancel it, and a few of them then suppress
 * the failure callback. Two file helpers at the end copy a response body to disk and make sure a
 * directory exists.
 */
package com.telletro.showvideo.http.message;

import com.google.gson.Gson;
import com.telletro.showvideo.http.entity.AboutAppListRq;
import com.telletro.showvideo.http.entity.AboutAppListRs;
import com.telletro.showvideo.http.entity.AddAGSociatyRq;
import com.telletro.showvideo.http.entity.AddAGSociatyRs;
import com.telletro.showvideo.http.entity.AddroomfunctionRq;
import com.telletro.showvideo.http.entity.AddroomfunctionRs;
import com.telletro.showvideo.http.entity.ChangeRoomBgRq;
import com.telletro.showvideo.http.entity.ChangeRoomBgRs;
import com.telletro.showvideo.http.entity.ChatmessageRq;
import com.telletro.showvideo.http.entity.ChatmessageRs;
import com.telletro.showvideo.http.entity.ChatroomListRq;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.CloseRoomSoundRq;
import com.telletro.showvideo.http.entity.CloseRoomSoundRs;
import com.telletro.showvideo.http.entity.CreateSociatyRq;
import com.telletro.showvideo.http.entity.CreateSociatyRs;
import com.telletro.showvideo.http.entity.DelMyDynamicRq;
import com.telletro.showvideo.http.entity.DelMyDynamicRs;
import com.telletro.showvideo.http.entity.DynamicPraiseRq;
import com.telletro.showvideo.http.entity.DynamicPraiseRs;
import com.telletro.showvideo.http.entity.EndConnMircRq;
import com.telletro.showvideo.http.entity.EndConnMircRs;
import com.telletro.showvideo.http.entity.EventAnalyseRq;
import com.telletro.showvideo.http.entity.EventAnalyseRs;
import com.telletro.showvideo.http.entity.FDynamicRq;
import com.telletro.showvideo.http.entity.FastloginRq;
import com.telletro.showvideo.http.entity.FastloginRs;
import com.telletro.showvideo.http.entity.GetActivityListRq;
import com.telletro.showvideo.http.entity.GetActivityListRs;
import com.telletro.showvideo.http.entity.GetAgSociatyInfoRq;
import com.telletro.showvideo.http.entity.GetAgSociatyInfoRs;
import com.telletro.showvideo.http.entity.GetDGiftListRs;
import com.telletro.showvideo.http.entity.GetDGiftListTwoRq;
import com.telletro.showvideo.http.entity.GetDialogInfoRq;
import com.telletro.showvideo.http.entity.GetDialogInfoRs;
import com.telletro.showvideo.http.entity.GetDynamicListRq;
import com.telletro.showvideo.http.entity.GetDynamicListRs;
import com.telletro.showvideo.http.entity.GetNumberByTokenRq;
import com.telletro.showvideo.http.entity.GetNumberByTokenRs;
import com.telletro.showvideo.http.entity.GetRPunishRq;
import com.telletro.showvideo.http.entity.GetRPunishRs;
import com.telletro.showvideo.http.entity.GetRoomBgListRq;
import com.telletro.showvideo.http.entity.GetRoomBgListRs;
import com.telletro.showvideo.http.entity.GetRoomRedEnvelopeRq;
import com.telletro.showvideo.http.entity.GetRoomRedEnvelopeRs;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.entity.GetShareListRq;
import com.telletro.showvideo.http.entity.GetShareListRs;
import com.telletro.showvideo.http.entity.GetUserListRq;
import com.telletro.showvideo.http.entity.GetUserListRs;
import com.telletro.showvideo.http.entity.GetUserTextListRq;
import com.telletro.showvideo.http.entity.GetUserTextListRs;
import com.telletro.showvideo.http.entity.GetyoungdesRq;
import com.telletro.showvideo.http.entity.GetyoungdesRs;
import com.telletro.showvideo.http.entity.InitRoomConnMircListRs;
import com.telletro.showvideo.http.entity.InitRoomConnMircPkRs;
import com.telletro.showvideo.http.entity.InitRoomMircListRq;
import com.telletro.showvideo.http.entity.InitRoomMircPkRq;
import com.telletro.showvideo.http.entity.KnockREStatusRq;
import com.telletro.showvideo.http.entity.KnockREStatusRs;
import com.telletro.showvideo.http.entity.ModifySociatyInfoRq;
import com.telletro.showvideo.http.entity.ModifySociatyInfoRs;
import com.telletro.showvideo.http.entity.OrderPayRs;
import com.telletro.showvideo.http.entity.PDynamicRq;
import com.telletro.showvideo.http.entity.PDynamicRs;
import com.telletro.showvideo.http.entity.PkAcceptRq;
import com.telletro.showvideo.http.entity.PkAcceptRs;
import com.telletro.showvideo.http.entity.RandomPkListRq;
import com.telletro.showvideo.http.entity.RandomPkListRs;
import com.telletro.showvideo.http.entity.RemoveSaveAccountRq;
import com.telletro.showvideo.http.entity.RemoveSaveAccountRs;
import com.telletro.showvideo.http.entity.RequestFriendListRq;
import com.telletro.showvideo.http.entity.RoomConnectMicroRq;
import com.telletro.showvideo.http.entity.RoomConnectMicroRs;
import com.telletro.showvideo.http.entity.RoomConnectSwitchRq;
import com.telletro.showvideo.http.entity.RoomConnectSwitchRs;
import com.telletro.showvideo.http.entity.RoomMircRq;
import com.telletro.showvideo.http.entity.RoomMircRs;
import com.telletro.showvideo.http.entity.SaveAccountRq;
import com.telletro.showvideo.http.entity.SaveAccountRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SetAppnotifyRq;
import com.telletro.showvideo.http.entity.SetAppnotifyRs;
import com.telletro.showvideo.http.entity.SettingListRq;
import com.telletro.showvideo.http.entity.SettingListRs;
import com.telletro.showvideo.http.entity.SociatyAGCheckingRq;
import com.telletro.showvideo.http.entity.SociatyAGCheckingRs;
import com.telletro.showvideo.http.entity.SociatyAGManageRq;
import com.telletro.showvideo.http.entity.SociatyAGManageRs;
import com.telletro.showvideo.http.entity.UEOrderPayRq;
import com.telletro.showvideo.http.entity.UserInfoRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.service.AboutAppListService;
import com.telletro.showvideo.http.service.AddAGSociatyService;
import com.telletro.showvideo.http.service.AddroomfunctionService;
import com.telletro.showvideo.http.service.AllRoomListInterface;
import com.telletro.showvideo.http.service.ChangeRoomBgService;
import com.telletro.showvideo.http.service.ChatmessageService;
import com.telletro.showvideo.http.service.CloseRoomSoundService;
import com.telletro.showvideo.http.service.CreateSociatyService;
import com.telletro.showvideo.http.service.DelMyDynamicService;
import com.telletro.showvideo.http.service.DynamicPraiseService;
import com.telletro.showvideo.http.service.EndRoommircService;
import com.telletro.showvideo.http.service.EventAnalyseService;
import com.telletro.showvideo.http.service.FDynamicService;
import com.telletro.showvideo.http.service.FastloginRqService;
import com.telletro.showvideo.http.service.GetActivityListService;
import com.telletro.showvideo.http.service.GetAgSociatyInfoService;
import com.telletro.showvideo.http.service.GetDGiftListTwoService;
import com.telletro.showvideo.http.service.GetDialogInfoService;
import com.telletro.showvideo.http.service.GetDynamicListService;
import com.telletro.showvideo.http.service.GetNewFriendListInterface;
import com.telletro.showvideo.http.service.GetNumberByTokenService;
import com.telletro.showvideo.http.service.GetRPunishService;
import com.telletro.showvideo.http.service.GetRoomBgListService;
import com.telletro.showvideo.http.service.GetRoomRedEnvelopeList;
import com.telletro.showvideo.http.service.GetShareListService;
import com.telletro.showvideo.http.service.GetUserListService;
import com.telletro.showvideo.http.service.GetUserTextListService;
import com.telletro.showvideo.http.service.GetyoungdesService;
import com.telletro.showvideo.http.service.InitRoomListByType;
import com.telletro.showvideo.http.service.InitRoomMircList;
import com.telletro.showvideo.http.service.InitRoomMircPk;
import com.telletro.showvideo.http.service.KnockREStatusService;
import com.telletro.showvideo.http.service.ModifySociatyInfoService;
import com.telletro.showvideo.http.service.PDynamicService;
import com.telletro.showvideo.http.service.PkroomService;
import com.telletro.showvideo.http.service.RandomPKListSrevice;
import com.telletro.showvideo.http.service.RemoveSaveAccountService;
import com.telletro.showvideo.http.service.RoomConnectMicro;
import com.telletro.showvideo.http.service.RoomConnectSwitch;
import com.telletro.showvideo.http.service.RoomMircService;
import com.telletro.showvideo.http.service.SaveAccountService;
import com.telletro.showvideo.http.service.SendGiftByTypeService;
import com.telletro.showvideo.http.service.SetAppnotifyService;
import com.telletro.showvideo.http.service.SettingListService;
import com.telletro.showvideo.http.service.SociatyAGCheckingService;
import com.telletro.showvideo.http.service.SociatyAGManageService;
import com.telletro.showvideo.http.service.UEOrderPayService;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds only static members and is used without instances; the only shared state is the cached
 * Retrofit below, which all request methods go through.
 */
public class HttpRequest {

	/**
	 * Stays null until the first successful build in getStringRetrofit and is never reassigned
	 * after that, so all later requests reuse one client, base URL and converter.
	 */
	private static Retrofit mStringRetrofit;

	/**
	 * Builds the Retrofit on first use and returns the same instance afterwards. The base URL is
	 * read from VideoJNIUtil.httpAddress only at build time, so changing that value after the
	 * first request does not redirect later ones. If the build throws, the exception is dropped,
	 * the field stays null, null is returned, and the next call tries the build again.
	 */
	public static Retrofit getStringRetrofit() {
		try {
			if(mStringRetrofit == null) {
				// All three timeouts are 60 seconds, so a connect, read or write that stalls for a
				// minute ends the call through onFailure rather than hanging.
				OkHttpClient okHttpClient = new OkHttpClient.Builder()
						.connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
						.readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
						.writeTimeout(60, TimeUnit.SECONDS)//设置写入超时时间
						.build();

				// ScalarsConverterFactory delivers each response body as a plain String, which is
				// why every callback below parses JSON itself with Gson. A malformed base URL, or
				// one whose path does not end in a slash, makes the builder throw, and the catch
				// turns that into a null return.
				mStringRetrofit = new Retrofit.Builder()
						.baseUrl(VideoJNIUtil.httpAddress)
						.client(okHttpClient)
						.addConverterFactory(ScalarsConverterFactory.create())
						.build();
			}
		} catch (Exception e) {
		}

		// Returns the cached instance, or null if the first build failed and no later one has
		// succeeded.
		return mStringRetrofit;
	}

	/**
	 * Unlike most requests, this one sends through PDynamicService.uploadImage with
	 * getRequestParams instead of getParams. It returns the Call so the caller can cancel it, but
	 * its failure callback has no isCanceled check, so a cancel still reaches the listener as
	 * false.
	 */
	public static Call<String> requestPDynamic(PDynamicRq pDynamicRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(PDynamicService.class).uploadImage(pDynamicRq.getRequestParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Retrofit calls onResponse for any HTTP status. For a non-2xx reply body() is
				// null, and Gson.fromJson on a null string returns null, so the listener then gets
				// true with a null object. A fresh Gson is created for each reply.
				listener.responseCallback(true, new Gson().fromJson(response.body(), PDynamicRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Runs for transport problems such as a timeout, a missing connection or a cancel.
				// No object exists, so null is passed with the throwable's message, which may
				// itself be null.
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Loads the dynamic list through GetDynamicListService with getParams and returns the Call, so
	 * a pending load can be cancelled without an error showing up later.
	 */
	public static Call<String> requestGetDynamicList(final GetDynamicListRq getDynamicListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetDynamicListService.class).requestBody(getDynamicListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetDynamicListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// Retrofit still calls onFailure when the caller cancelled the returned Call. This
				// check drops that callback, so a cancel is silent, while every other failure is
				// passed on as false.
				if(!call.isCanceled())
					listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a praise through DynamicPraiseService and parses DynamicPraiseRs. As with the list
	 * request, cancelling the returned Call produces no callback.
	 */
	public static Call<String> requestDynamicPraise(DynamicPraiseRq dynamicPraiseRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(DynamicPraiseService.class).requestBody(dynamicPraiseRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), DynamicPraiseRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if(!call.isCanceled())
					listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Deletes through DelMyDynamicService and parses DelMyDynamicRs. Cancelling it is silent, and
	 * any other failure reaches the listener.
	 */
	public static Call<String> requestDelMyDynamic(DelMyDynamicRq delMyDynamicRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(DelMyDynamicService.class).requestBody(delMyDynamicRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), DelMyDynamicRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if(!call.isCanceled())
					listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends through FDynamicService but parses the reply into PDynamicRs, the same result class as
	 * requestPDynamic, so a change to that class affects both requests.
	 */
	public static Call<String> requestFDynamicRq(FDynamicRq fDynamicRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(FDynamicService.class).requestBody(fDynamicRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), PDynamicRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if(!call.isCanceled())
					listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	//房间列表
	public static void requestGetRoomlListV6(final GetRoomlListByTypeRq mGetRoomlListByTypeRq, final ResponseListener listener) {
		// Returns nothing, so this room list request cannot be cancelled from outside, and every
		// failure reaches the listener. Its result class ChatroomRs is shared with
		// requestAllRoomList.
		Call<String> call = getStringRetrofit().create(InitRoomListByType.class)
				.requestBody(mGetRoomlListByTypeRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), ChatroomRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	//新的好友列表
	public static void requestNewFriendList(final RequestFriendListRq requestFriendListRq, final ResponseListener listener) {
		// Fetches friend list results through GetNewFriendListInterface and parses them into
		// UserInfoRs. No Call is returned, so the request always runs to completion or failure.
		Call<String> call = getStringRetrofit().create(GetNewFriendListInterface.class)
				.requestBody(requestFriendListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), UserInfoRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Takes a ChatroomListRq but yields the same ChatroomRs as requestGetRoomlListV6, so a
	 * listener used by both receives one type either way.
	 */
	public static void requestAllRoomList(final ChatroomListRq chatroomListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(AllRoomListInterface.class)
				.requestBody(chatroomListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), ChatroomRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Reports success only when roomMircPkRq.type is "1" or "2", and both branches parse into
	 * InitRoomConnMircPkRs.
	 */
	public static void requestInitRoomMircPk(final InitRoomMircPkRq roomMircPkRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(InitRoomMircPk.class)
				.requestBody(roomMircPkRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// The type is read when the reply arrives, not when the request is sent, so
				// changing the field in between changes the outcome. For any other value, null
				// included, nothing is called. For example, type "3" sends the request, but the
				// listener never hears of a successful reply.
				if ("1".equals(roomMircPkRq.type)) {
					listener.responseCallback(true,
							new Gson().fromJson(response.body(), InitRoomConnMircPkRs.class),
							null);
				} else if ("2".equals(roomMircPkRq.type)) {
					listener.responseCallback(true,
							new Gson().fromJson(response.body(), InitRoomConnMircPkRs.class),
							null);
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Posts a RoomMircRq through RoomMircService and parses RoomMircRs. Nothing is returned, so
	 * the caller learns the result only through the listener.
	 */
	public static void requestConnMircOrEnsure(final RoomMircRq roomMircRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(RoomMircService.class)
				.requestBody(roomMircRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), RoomMircRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}


	/**
	 * Parses PkAcceptRs from PkroomService. Like the other void methods here, it cannot be
	 * cancelled from outside and reports every failure.
	 */
	public static void requestPkOrAccept(final PkAcceptRq pkAcceptRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(PkroomService.class)
				.requestBody(pkAcceptRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), PkAcceptRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Ends the Mirc connection through EndRoommircService and parses EndConnMircRs. A failure
	 * gives false and the throwable's message.
	 */
	public static void requestFinishConnMirc(final EndConnMircRq endConnMircRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(EndRoommircService.class)
				.requestBody(endConnMircRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), EndConnMircRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Requests through GetRPunishService and parses GetRPunishRs. The result class name differs
	 * from the method name, so search by GetRPunish when tracing the endpoint.
	 */
	public static void requestRedomPunishment(final GetRPunishRq getRPunishRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetRPunishService.class)
				.requestBody(getRPunishRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), GetRPunishRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Fetches the activity list through GetActivityListService and parses GetActivityListRs.
	 * Non-2xx replies arrive as true with a null object, as in the other plain requests.
	 */
	public static void requestGetActivityList(final GetActivityListRq getActivityListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetActivityListService.class)
				.requestBody(getActivityListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), GetActivityListRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Sends an AddroomfunctionRq through AddroomfunctionService and parses AddroomfunctionRs. The
	 * call runs without a handle, so it cannot be stopped once enqueued.
	 */
	public static void requestAddFunction(final AddroomfunctionRq addroomfunctionRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(AddroomfunctionService.class)
				.requestBody(addroomfunctionRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), AddroomfunctionRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Sends chat message parameters through ChatmessageService and parses ChatmessageRs. A failure
	 * message comes straight from the throwable, with no local text added.
	 */
	public static void requestChatmessage(final ChatmessageRq chatmessageRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(ChatmessageService.class)
				.requestBody(chatmessageRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), ChatmessageRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Sends a GetNumberByTokenRq through GetNumberByTokenService and parses GetNumberByTokenRs.
	 * The listener must handle a null object on a non-2xx reply.
	 */
	public static void requestGetNumberByToken(final GetNumberByTokenRq getNumberByTokenRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetNumberByTokenService.class)
				.requestBody(getNumberByTokenRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetNumberByTokenRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Posts the FastloginRq parameters through FastloginRqService and parses FastloginRs. There is
	 * no Call to cancel, so the listener always gets exactly one callback.
	 */
	public static void requestFastLogin(final FastloginRq fastloginRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(FastloginRqService.class)
				.requestBody(fastloginRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), FastloginRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Requests through GetyoungdesService and parses GetyoungdesRs. It follows the plain flow:
	 * true with the parsed object on reply, false with the message on failure.
	 */
	public static void requestGetyoungdes(final GetyoungdesRq getyoungdesRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetyoungdesService.class)
				.requestBody(getyoungdesRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetyoungdesRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Returns the Call, but cancelling it still reports false, because its failure callback does
	 * not check isCanceled. It is the only method here that guards the Gson parse.
	 */
	public static Call<String> requestGetDialogInfo(final GetDialogInfoRq getDialogInfoRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetDialogInfoService.class)
				.requestBody(getDialogInfoRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// A reply that is not valid JSON for GetDialogInfoRs becomes a failure with the
				// fixed text "parse fail". Because the try also wraps the listener call, an
				// exception thrown by the listener on success leads to a second callback with
				// false.
				try {
					listener.responseCallback(true, new Gson().fromJson(response.body(), GetDialogInfoRs.class), null);
				} catch (Exception e) {
					listener.responseCallback(false, null, "parse fail");
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends the saved account list through SaveAccountService and parses SaveAccountRs. It returns
	 * the Call, and a cancel is reported as a failure.
	 */
	public static Call<String> requestSaveAccountList(final SaveAccountRq saveAccountRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(SaveAccountService.class)
				.requestBody(saveAccountRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), SaveAccountRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Removes a saved account through RemoveSaveAccountService and parses RemoveSaveAccountRs. The
	 * returned Call can be cancelled, which reaches the listener as false.
	 */
	public static Call<String> removeSaveAccount(final RemoveSaveAccountRq removeSaveAccountRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(RemoveSaveAccountService.class)
				.requestBody(removeSaveAccountRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), RemoveSaveAccountRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends the notification setting through SetAppnotifyService and parses SetAppnotifyRs. Its
	 * Call is returned for cancelling.
	 */
	public static Call<String> setAppnotifyRequest(final SetAppnotifyRq setAppnotifyRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(SetAppnotifyService.class)
				.requestBody(setAppnotifyRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), SetAppnotifyRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Uses CreateSociatyService.uploadHead with getRequestParams, the same upload style as
	 * requestPDynamic, rather than getParams. Parses CreateSociatyRs.
	 */
	public static Call<String> createSociatyRequest(final CreateSociatyRq createSociatyRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(CreateSociatyService.class)
				.uploadHead(createSociatyRq.getRequestParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), CreateSociatyRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Reads Sociaty info through GetAgSociatyInfoService and parses GetAgSociatyInfoRs. Returns
	 * the Call, and a cancel arrives as false.
	 */
	public static Call<String> getAgSociatyInfoRequest(final GetAgSociatyInfoRq getAgSociatyInfoRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetAgSociatyInfoService.class)
				.requestBody(getAgSociatyInfoRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetAgSociatyInfoRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a join request through AddAGSociatyService and parses AddAGSociatyRs. The parameter
	 * name addSociatyRq differs from its type, but it is the AddAGSociatyRq being sent.
	 */
	public static Call<String> addAGSociatyRequest(final AddAGSociatyRq addSociatyRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(AddAGSociatyService.class)
				.requestBody(addSociatyRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), AddAGSociatyRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Fetches the user list through GetUserListService and parses GetUserListRs. Returns the Call
	 * for cancelling.
	 */
	public static Call<String> getUserListRequest(final GetUserListRq getUserListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetUserListService.class)
				.requestBody(getUserListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetUserListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a Sociaty management action through SociatyAGManageService and parses
	 * SociatyAGManageRs. Any transport failure, cancel included, comes back as false.
	 */
	public static Call<String> getSociatyAGManageRequest(final SociatyAGManageRq sociatyAGManageRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(SociatyAGManageService.class)
				.requestBody(sociatyAGManageRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), SociatyAGManageRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Fetches the user text list through GetUserTextListService and parses GetUserTextListRs.
	 * Returns the Call.
	 */
	public static Call<String> getUserTextListRequest(final GetUserTextListRq getUserTextListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetUserTextListService.class)
				.requestBody(getUserTextListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetUserTextListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a checking request through SociatyAGCheckingService and parses SociatyAGCheckingRs.
	 * Returns the Call, whose cancel is reported as a failure.
	 */
	public static Call<String> sociatyAGCheckingRequest(final SociatyAGCheckingRq sociatyAGCheckingRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(SociatyAGCheckingService.class)
				.requestBody(sociatyAGCheckingRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), SociatyAGCheckingRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Like createSociatyRequest, it sends through uploadHead with getRequestParams, here on
	 * ModifySociatyInfoService, and parses ModifySociatyInfoRs.
	 */
	public static Call<String> modifySociatyInfoRequest(final ModifySociatyInfoRq modifySociatyInfoRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(ModifySociatyInfoService.class)
				.uploadHead(modifySociatyInfoRq.getRequestParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), ModifySociatyInfoRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Reports an event through EventAnalyseService and parses EventAnalyseRs. A caller may ignore
	 * the listener result, but the listener is still invoked and must not be null.
	 */
	public static Call<String> requestEventAnalyse(final EventAnalyseRq eventAnalyseRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(EventAnalyseService.class)
				.requestBody(eventAnalyseRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), EventAnalyseRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a KnockREStatusRq through KnockREStatusService and parses KnockREStatusRs. The request
	 * object is not final because it is used only before enqueueing.
	 */
	public static Call<String> knockREStatusRequest(KnockREStatusRq knockREStatusRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(KnockREStatusService.class)
				.requestBody(knockREStatusRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), KnockREStatusRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * The service interface here is GetRoomRedEnvelopeList, and the reply is parsed into
	 * GetRoomRedEnvelopeRs. Returns the Call.
	 */
	public static Call<String> getRoomRedEnvelopeRequest(GetRoomRedEnvelopeRq getRoomRedEnvelopeRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetRoomRedEnvelopeList.class)
				.requestBody(getRoomRedEnvelopeRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetRoomRedEnvelopeRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Fetches share entries through GetShareListService and parses GetShareListRs. Returns the
	 * Call, and a cancel still calls the listener with false.
	 */
	public static Call<String> getShareListRequest(GetShareListRq getShareListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetShareListService.class)
				.requestBody(getShareListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetShareListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a gift through SendGiftByTypeService and parses SendGiftByTypeRs. Since a cancel is
	 * reported as false, the listener cannot tell it apart from a network error except by the
	 * message.
	 */
	public static Call<String> httpSendGiftByType(SendGiftByTypeRq sendGiftByTypeRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(SendGiftByTypeService.class)
				.requestBody(sendGiftByTypeRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), SendGiftByTypeRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Fetches the about-app entries through AboutAppListService and parses AboutAppListRs. Returns
	 * the Call.
	 */
	public static Call<String> getAboutAppList(AboutAppListRq aboutAppListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(AboutAppListService.class)
				.requestBody(aboutAppListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), AboutAppListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Fetches the settings list through SettingListService and parses SettingListRs. Returns the
	 * Call for cancelling.
	 */
	public static Call<String> getSetAppList(SettingListRq settingListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(SettingListService.class)
				.requestBody(settingListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), SettingListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * The parameter is named settingListRq but holds a RandomPkListRq. It is sent through
	 * RandomPKListSrevice, and the reply is parsed into RandomPkListRs.
	 */
	public static Call<String> getRandomPkList(RandomPkListRq settingListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(RandomPKListSrevice.class)
				.requestBody(settingListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), RandomPkListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Initialises the Mirc list through InitRoomMircList and parses InitRoomConnMircListRs. Unlike
	 * requestInitRoomMircPk, it does not check the request type, so every reply reaches the
	 * listener.
	 */
	public static void requestInitRoomMircList(final InitRoomMircListRq roomMircListRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(InitRoomMircList.class)
				.requestBody(roomMircListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), InitRoomConnMircListRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Switches the room connection through RoomConnectSwitch and parses RoomConnectSwitchRs. No
	 * Call is returned.
	 */
	public static void requestRoomConnectSwitch(final RoomConnectSwitchRq connectSwitchRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(RoomConnectSwitch.class)
				.requestBody(connectSwitchRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), RoomConnectSwitchRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	/**
	 * Sends a connect request through RoomConnectMicro and parses RoomConnectMicroRs. It is
	 * fire-and-forget, like the switch request above.
	 */
	public static void requestRoomConnectMicro(final RoomConnectMicroRq roomConnectMicroRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(RoomConnectMicro.class)
				.requestBody(roomConnectMicroRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), RoomConnectMicroRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	//ue 统一订单
	public static void requestUEOrderPay(final UEOrderPayRq ueOrderPayRq, final ResponseListener listener) {
		// Sends the UEOrderPayRq through UEOrderPayService and parses the shared OrderPayRs class,
		// whose name does not carry the UE prefix.
		Call<String> call = getStringRetrofit().create(UEOrderPayService.class)
				.requestBody(ueOrderPayRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true,
						new Gson().fromJson(response.body(), OrderPayRs.class),
						null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	//房间背景列表
	public static void requestGetRoomBgList(final GetRoomBgListRq getRoomBgListRq, final ResponseListener listener) {
		// Fetches the background list through GetRoomBgListService and parses GetRoomBgListRs. No
		// Call is returned.
		Call<String> call = getStringRetrofit().create(GetRoomBgListService.class)
				.requestBody(getRoomBgListRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetRoomBgListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	//切换房间背景
	public static void requestChangeRoomBg(final ChangeRoomBgRq changeRoomBgRq, final ResponseListener listener) {
		// Changes the room background through ChangeRoomBgService and parses ChangeRoomBgRs. The
		// outcome reaches the caller only through the listener.
		Call<String> call = getStringRetrofit().create(ChangeRoomBgService.class)
				.requestBody(changeRoomBgRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), ChangeRoomBgRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
	}

	//禁言或者解除禁言
	public static Call<String> requestCloseRoomSound(final CloseRoomSoundRq closeRoomSoundRq, final ResponseListener listener) {
		// Mutes or unmutes through CloseRoomSoundService, parses CloseRoomSoundRs, and returns the
		// Call. A cancel is reported as false.
		Call<String> call = getStringRetrofit().create(CloseRoomSoundService.class)
				.requestBody(closeRoomSoundRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), CloseRoomSoundRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Sends a GetDGiftListTwoRq but parses into GetDGiftListRs, which has no "Two" suffix. Returns
	 * the Call.
	 */
	public static Call<String> requestGetDGiftListTwo(final GetDGiftListTwoRq getDGiftListTwoRq, final ResponseListener listener) {
		Call<String> call = getStringRetrofit().create(GetDGiftListTwoService.class)
				.requestBody(getDGiftListTwoRq.getParams());
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				listener.responseCallback(true, new Gson().fromJson(response.body(), GetDGiftListRs.class), null);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				listener.responseCallback(false, null, t.getMessage());
			}
		});
		return call;
	}

	/**
	 * Copies the body's byte stream into the file and returns true once every byte has been
	 * written and flushed, or false on any IOException. FileOutputStream creates the file or
	 * truncates an existing one before the first write.
	 */
	private static boolean writeResponseBodyToDisk(File file, ResponseBody body) {
		try {
			// Declared outside the inner try so the finally block can close whichever streams were
			// opened. The null checks skip a stream that was never created, for example when
			// FileOutputStream fails because the directory is missing.
			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				// A fixed 4096-byte buffer, so memory use does not grow with the size of the
				// download.
				byte[] fileReader = new byte[4096];

				inputStream = body.byteStream();
				outputStream = new FileOutputStream(file);

				while (true) {
					// read returns the number of bytes placed in the buffer (at most 4096), or -1
					// at the end of the stream. Only that count is written, so a final partial
					// chunk of 1000 bytes writes exactly 1000.
					int read = inputStream.read(fileReader);

					if (read == -1) {
						break;
					}

					outputStream.write(fileReader, 0, read);
				}

				// Pushes any buffered bytes to the file before the method reports success.
				outputStream.flush();

				return true;
			} catch (IOException e) {
				return false;
			} finally {
				// Runs after both return true and return false. If a close throws, that
				// IOException replaces the pending return, and the outer catch returns false, so a
				// file whose close failed is reported as not written.
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			// Reached only from a close failure in the finally block, because reads, writes and
			// opening the file are all caught by the inner catch.
			return false;
		}
	}

	// Creates the directory if missing and returns the given path unchanged
	public static String getExternalFilesDir(String dirName) {
		// mkdirs also creates missing parent directories. Its result is ignored, so the same path
		// comes back whether or not creation worked, and an existing entry at that path, even a
		// plain file, is left as it is.
		File f = new File(dirName);
		if (!f.exists()) {
			f.mkdirs();
		}

		return dirName;
	}
}
