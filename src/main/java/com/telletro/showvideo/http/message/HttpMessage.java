/*
 * Runs numbered HTTP requests on a shared background thread pool and hands each decoded reply to
 * an Android Handler. Constructing an HttpMessage queues one task; that task calls
 * sendQueryResult, which asks result() to pick the endpoint for the integer code, send the request
 * object's getMap() parameters, and decode the reply text, then posts a Message whose what is the
 * code and whose data Bundle holds "result" and "isNetWork". Any exception along that path is
 * turned into a message carrying isNetWork false and no result. The caller must pass the concrete
 * BaseRequest subclass that the chosen code casts to, and must read replies on the Handler's own
 * thread.
 */
package com.telletro.showvideo.http.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.AGCheckCountRq;
import com.telletro.showvideo.http.entity.AGCheckCountRsEntity;
import com.telletro.showvideo.http.entity.AGCheckMemberListRq;
import com.telletro.showvideo.http.entity.AGCheckMemberListRs;
import com.telletro.showvideo.http.entity.AGCheckingRq;
import com.telletro.showvideo.http.entity.AGCheckingRs;
import com.telletro.showvideo.http.entity.AGDestroyRq;
import com.telletro.showvideo.http.entity.AGDestroyRs;
import com.telletro.showvideo.http.entity.AGHumanChangeRq;
import com.telletro.showvideo.http.entity.AGHumanChangeRs;
import com.telletro.showvideo.http.entity.AGInfoRq;
import com.telletro.showvideo.http.entity.AGInfoRs;
import com.telletro.showvideo.http.entity.AGMemberListRq;
import com.telletro.showvideo.http.entity.AGMemberListRs;
import com.telletro.showvideo.http.entity.AGUnfullRowListRq;
import com.telletro.showvideo.http.entity.AGUnfullRowListRs;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.AddFriendRq;
import com.telletro.showvideo.http.entity.AddFriendRs;
import com.telletro.showvideo.http.entity.AgRowLisRs;
import com.telletro.showvideo.http.entity.AgRowListRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRq;
import com.telletro.showvideo.http.entity.AnchorAuthInfoRs;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRq;
import com.telletro.showvideo.http.entity.AnchorAuthenticateRs;
import com.telletro.showvideo.http.entity.ApplyAddAGRq;
import com.telletro.showvideo.http.entity.ApplyAddAGRs;
import com.telletro.showvideo.http.entity.BaseRequest;
import com.telletro.showvideo.http.entity.BaseRespone;
import com.telletro.showvideo.http.entity.BuyBeautifulNumResult;
import com.telletro.showvideo.http.entity.BuyBeautifulNumRq;
import com.telletro.showvideo.http.entity.CancelFriendRq;
import com.telletro.showvideo.http.entity.CancelFriendRs;
import com.telletro.showvideo.http.entity.CancelGuardianRq;
import com.telletro.showvideo.http.entity.CancelGuardianRs;
import com.telletro.showvideo.http.entity.ChatmessageRq;
import com.telletro.showvideo.http.entity.ChatmessageRs;
import com.telletro.showvideo.http.entity.ChatroomListRq;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.CheckPhoneRq;
import com.telletro.showvideo.http.entity.CreateAGRq;
import com.telletro.showvideo.http.entity.CreateAGRs;
import com.telletro.showvideo.http.entity.CroombyImRq;
import com.telletro.showvideo.http.entity.CroombyImRs;
import com.telletro.showvideo.http.entity.DailyTaskListRq;
import com.telletro.showvideo.http.entity.DailyTaskListRs;
import com.telletro.showvideo.http.entity.DeleteADSLevelRq;
import com.telletro.showvideo.http.entity.DeleteCommentRq;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.DetailListRq;
import com.telletro.showvideo.http.entity.DetailListRs;
import com.telletro.showvideo.http.entity.DetailSLevelListRq;
import com.telletro.showvideo.http.entity.DetailSLevelListRs;
import com.telletro.showvideo.http.entity.DropEggGameRq;
import com.telletro.showvideo.http.entity.DropEggGameRs;
import com.telletro.showvideo.http.entity.EnterGameChatroomRq;
import com.telletro.showvideo.http.entity.EnterGameChatroomRs;
import com.telletro.showvideo.http.entity.ExchangeBeanV9;
import com.telletro.showvideo.http.entity.ExchangeBeanV9Rq;
import com.telletro.showvideo.http.entity.ExchangePropsRq;
import com.telletro.showvideo.http.entity.ExchangePropsRs;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rq;
import com.telletro.showvideo.http.entity.ExchangePropsV7Rs;
import com.telletro.showvideo.http.entity.FansDevoteListResult;
import com.telletro.showvideo.http.entity.FansDevoteListRq;
import com.telletro.showvideo.http.entity.FeedbackRq;
import com.telletro.showvideo.http.entity.FeedbackRs;
import com.telletro.showvideo.http.entity.FindFriendInfoRq;
import com.telletro.showvideo.http.entity.FindFriendInfoRs;
import com.telletro.showvideo.http.entity.GameCoinChangeRq;
import com.telletro.showvideo.http.entity.GameCoinChangeRs;
import com.telletro.showvideo.http.entity.GetAGListByTypeRq;
import com.telletro.showvideo.http.entity.GetAGListByTypeRs;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRq;
import com.telletro.showvideo.http.entity.GetAgDRewardInfoRs;
import com.telletro.showvideo.http.entity.GetAgDailyRewardInfoRq;
import com.telletro.showvideo.http.entity.GetAgDailyRewardInfoRs;
import com.telletro.showvideo.http.entity.GetAgRewardRq;
import com.telletro.showvideo.http.entity.GetAgRewardRs;
import com.telletro.showvideo.http.entity.GetBeautifulNumResult;
import com.telletro.showvideo.http.entity.GetBeautifulNumRq;
import com.telletro.showvideo.http.entity.GetBuyCarListRq;
import com.telletro.showvideo.http.entity.GetBuyCarListRs;
import com.telletro.showvideo.http.entity.GetBuyCarRq;
import com.telletro.showvideo.http.entity.GetBuyCarRs;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rq;
import com.telletro.showvideo.http.entity.GetBuyCarV7Rs;
import com.telletro.showvideo.http.entity.GetCCarListV8Rq;
import com.telletro.showvideo.http.entity.GetCCarListV8Rs;
import com.telletro.showvideo.http.entity.GetCarOwnerListRq;
import com.telletro.showvideo.http.entity.GetCarOwnerListRs;
import com.telletro.showvideo.http.entity.GetCategoryCarListRq;
import com.telletro.showvideo.http.entity.GetCategoryCarListRs;
import com.telletro.showvideo.http.entity.GetChatBlackListRq;
import com.telletro.showvideo.http.entity.GetChatBlackListRs;
import com.telletro.showvideo.http.entity.GetChatroomGameListRq;
import com.telletro.showvideo.http.entity.GetChatroomGameListRs;
import com.telletro.showvideo.http.entity.GetDGiftListRq;
import com.telletro.showvideo.http.entity.GetDGiftListRs;
import com.telletro.showvideo.http.entity.GetDayRewardRq;
import com.telletro.showvideo.http.entity.GetDayRewardRs;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRq;
import com.telletro.showvideo.http.entity.GetDefaultGuardianRs;
import com.telletro.showvideo.http.entity.GetExchangePropsListRq;
import com.telletro.showvideo.http.entity.GetExchangePropsListRs;
import com.telletro.showvideo.http.entity.GetGameRoomListRq;
import com.telletro.showvideo.http.entity.GetGameRoomListRs;
import com.telletro.showvideo.http.entity.GetHallActivityListRq;
import com.telletro.showvideo.http.entity.GetHallActivityListRs;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRq;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoRs;
import com.telletro.showvideo.http.entity.GetIDGoodsListRq;
import com.telletro.showvideo.http.entity.GetIDGoodsListRs;
import com.telletro.showvideo.http.entity.GetIDSoonListRq;
import com.telletro.showvideo.http.entity.GetIDSoonListRs;
import com.telletro.showvideo.http.entity.GetIDingListV7Rq;
import com.telletro.showvideo.http.entity.GetIDingListV7Rs;
import com.telletro.showvideo.http.entity.GetIdJoinListRq;
import com.telletro.showvideo.http.entity.GetKeyWordsRq;
import com.telletro.showvideo.http.entity.GetKeyWordsRs;
import com.telletro.showvideo.http.entity.GetLatestMessageRq;
import com.telletro.showvideo.http.entity.GetLatestMessageRs;
import com.telletro.showvideo.http.entity.GetMPropsListRq;
import com.telletro.showvideo.http.entity.GetMPropsListRs;
import com.telletro.showvideo.http.entity.GetMedalListRq;
import com.telletro.showvideo.http.entity.GetMedalListRs;
import com.telletro.showvideo.http.entity.GetMessageListRq;
import com.telletro.showvideo.http.entity.GetMessageListRs;
import com.telletro.showvideo.http.entity.GetMyCarListRq;
import com.telletro.showvideo.http.entity.GetMyCarListRs;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRq;
import com.telletro.showvideo.http.entity.GetMyIDRecordListRs;
import com.telletro.showvideo.http.entity.GetNewDevoteListRq;
import com.telletro.showvideo.http.entity.GetNewDevoteListRs;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRq;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRs;
import com.telletro.showvideo.http.entity.GetNewLotteryListRq;
import com.telletro.showvideo.http.entity.GetNewLotteryListRs;
import com.telletro.showvideo.http.entity.GetNewMessageListRq;
import com.telletro.showvideo.http.entity.GetNewMessageListRs;
import com.telletro.showvideo.http.entity.GetOccRoomListRq;
import com.telletro.showvideo.http.entity.GetOccRoomListRs;
import com.telletro.showvideo.http.entity.GetPlayRecordRq;
import com.telletro.showvideo.http.entity.GetPlayRecordRs;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRq;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRs;
import com.telletro.showvideo.http.entity.GetPrettyCodeListRq;
import com.telletro.showvideo.http.entity.GetPrettyCodeListRs;
import com.telletro.showvideo.http.entity.GetPrivilegeListRq;
import com.telletro.showvideo.http.entity.GetPrivilegeListRs;
import com.telletro.showvideo.http.entity.GetRRoomListRq;
import com.telletro.showvideo.http.entity.GetRRoomListRs;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRq;
import com.telletro.showvideo.http.entity.GetRankListTopLevelRsEntity;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRq;
import com.telletro.showvideo.http.entity.GetRankingListByTypeRs;
import com.telletro.showvideo.http.entity.GetRechargeDesListRq;
import com.telletro.showvideo.http.entity.GetRechargeDesListRs;
import com.telletro.showvideo.http.entity.GetRoomAGListRq;
import com.telletro.showvideo.http.entity.GetRoomAGListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomCarListRq;
import com.telletro.showvideo.http.entity.GetRoomCarListRs;
import com.telletro.showvideo.http.entity.GetRoomCarListV7Rq;
import com.telletro.showvideo.http.entity.GetRoomCarListV7Rs;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRq;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRs;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRq;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRs;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRq;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRs;
import com.telletro.showvideo.http.entity.GetRoomlListByTypeRq;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeListRq;
import com.telletro.showvideo.http.entity.GetSinglePrivilegeRsEntity;
import com.telletro.showvideo.http.entity.GetUBeanListRq;
import com.telletro.showvideo.http.entity.GetUBeanListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.GetWXAccessTokenRq;
import com.telletro.showvideo.http.entity.GetWXAccessTokenRs;
import com.telletro.showvideo.http.entity.GetWXUserInfoRq;
import com.telletro.showvideo.http.entity.GetWXUserInfoRs;
import com.telletro.showvideo.http.entity.GetdydetailsRq;
import com.telletro.showvideo.http.entity.GetdydetailsRs;
import com.telletro.showvideo.http.entity.GiftStockListRq;
import com.telletro.showvideo.http.entity.GiftStockListRs;
import com.telletro.showvideo.http.entity.IdentityRq;
import com.telletro.showvideo.http.entity.IdentityRs;
import com.telletro.showvideo.http.entity.InitBPhoneRq;
import com.telletro.showvideo.http.entity.InitBPhoneRs;
import com.telletro.showvideo.http.entity.InitRoomBcastRq;
import com.telletro.showvideo.http.entity.InitRoomBcastRs;
import com.telletro.showvideo.http.entity.IntegralDiscountRq;
import com.telletro.showvideo.http.entity.IntegralDiscountRs;
import com.telletro.showvideo.http.entity.IntegralExchangeRq;
import com.telletro.showvideo.http.entity.IntegralExchangeRs;
import com.telletro.showvideo.http.entity.IsCreateAGRq;
import com.telletro.showvideo.http.entity.IsCreateAGRs;
import com.telletro.showvideo.http.entity.IsEnterChatroomRq;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.IsKickBanChatRq;
import com.telletro.showvideo.http.entity.IsKickBanChatRs;
import com.telletro.showvideo.http.entity.JoinIDGoodsRq;
import com.telletro.showvideo.http.entity.JoinIDGoodsRs;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRs;
import com.telletro.showvideo.http.entity.KnockRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockRedEnvelopeRs;
import com.telletro.showvideo.http.entity.LastlotteryListRq;
import com.telletro.showvideo.http.entity.LastlotteryListRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRq;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.MStealthNameRq;
import com.telletro.showvideo.http.entity.MStealthNameRs;
import com.telletro.showvideo.http.entity.ModifyAgInfoRq;
import com.telletro.showvideo.http.entity.ModifyAgInfoRs;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRq;
import com.telletro.showvideo.http.entity.ModifyPassByPhoneRs;
import com.telletro.showvideo.http.entity.MyIDCodeListRq;
import com.telletro.showvideo.http.entity.MyIDCodeListRs;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRq;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewDropEggGameRq;
import com.telletro.showvideo.http.entity.NewDropEggGameRs;
import com.telletro.showvideo.http.entity.OpenGuardianRq;
import com.telletro.showvideo.http.entity.OpenGuardianRs;
import com.telletro.showvideo.http.entity.OrderPayRq;
import com.telletro.showvideo.http.entity.OrderPayRs;
import com.telletro.showvideo.http.entity.ParkCarInRoomRq;
import com.telletro.showvideo.http.entity.ParkCarInRoomRs;
import com.telletro.showvideo.http.entity.ParkCarInRoomV7Rq;
import com.telletro.showvideo.http.entity.ParkCarInRoomV7Rs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRq;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRs;
import com.telletro.showvideo.http.entity.PublicCommentRq;
import com.telletro.showvideo.http.entity.PublicCommentRs;
import com.telletro.showvideo.http.entity.PushInfoResult;
import com.telletro.showvideo.http.entity.PushInfoRq;
import com.telletro.showvideo.http.entity.RegRq;
import com.telletro.showvideo.http.entity.RemovePhoneBindingRq;
import com.telletro.showvideo.http.entity.RemovePhoneBindingRs;
import com.telletro.showvideo.http.entity.ResetPassWordRq;
import com.telletro.showvideo.http.entity.RewardCarListRq;
import com.telletro.showvideo.http.entity.RoomUserInfoRq;
import com.telletro.showvideo.http.entity.RoomUserInfoRs;
import com.telletro.showvideo.http.entity.SelectGuardianListRq;
import com.telletro.showvideo.http.entity.SelectGuardianListRs;
import com.telletro.showvideo.http.entity.SendBalloonRq;
import com.telletro.showvideo.http.entity.SendBalloonRs;
import com.telletro.showvideo.http.entity.SendCommonGoodRq;
import com.telletro.showvideo.http.entity.SendCommonGoodRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendLuckyGoogsRq;
import com.telletro.showvideo.http.entity.SendLuckyGoogsRs;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.SendNewRedEnvelopeRs;
import com.telletro.showvideo.http.entity.SendRedEnvelopeRq;
import com.telletro.showvideo.http.entity.SendRedEnvelopeRs;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRq;
import com.telletro.showvideo.http.entity.SetCurrentBuyCarRs;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRq;
import com.telletro.showvideo.http.entity.SetCurrentPrettyCodeRs;
import com.telletro.showvideo.http.entity.SetHeadImgRq;
import com.telletro.showvideo.http.entity.SetHeadImgRs;
import com.telletro.showvideo.http.entity.SetPassRq;
import com.telletro.showvideo.http.entity.SetPassRs;
import com.telletro.showvideo.http.entity.ShenZhouFuOrderPayRq;
import com.telletro.showvideo.http.entity.SmsCodeRq;
import com.telletro.showvideo.http.entity.StealthSwitchRq;
import com.telletro.showvideo.http.entity.StealthSwitchRs;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRq;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRs;
import com.telletro.showvideo.http.entity.ThisJRecordListRq;
import com.telletro.showvideo.http.entity.ThisJRecordListRs;
import com.telletro.showvideo.http.entity.UnionPayRq;
import com.telletro.showvideo.http.entity.UpPinfoRq;
import com.telletro.showvideo.http.entity.UpPinfoRsEntity;
import com.telletro.showvideo.http.entity.UpdateVersionRq;
import com.telletro.showvideo.http.entity.UpdateVersionRs;
import com.telletro.showvideo.http.entity.UpdateventRq;
import com.telletro.showvideo.http.entity.UpdateventRs;
import com.telletro.showvideo.http.entity.UploadImgRq;
import com.telletro.showvideo.http.entity.UploadImgRs;
import com.telletro.showvideo.http.entity.UserInfoUpdateRq;
import com.telletro.showvideo.http.entity.UserInfoUpdateRs;
import com.telletro.showvideo.http.entity.UserListByTypeRq;
import com.telletro.showvideo.http.entity.UserListByTypeRs;
import com.telletro.showvideo.http.entity.VBalloonRq;
import com.telletro.showvideo.http.entity.VBalloonRs;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRq;
import com.telletro.showvideo.http.entity.ValidateSendBroadcastRs;
import com.telletro.showvideo.http.entity.WeixinPayH5Rq;
import com.telletro.showvideo.http.entity.WeixinPayRq;
import com.telletro.showvideo.http.util.HttpMultiPartService;
import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.http.util.UploadImage;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Instances carry no fields of their own, so creating one is the whole call; the queued Runnable
 * calls the instance method sendQueryResult and therefore keeps the instance reachable until that
 * task finishes, after which nothing refers to it.
 */
public class HttpMessage {
    /**
     * Shared by every HttpMessage and null until the first constructor call creates it; nothing in
     * this class shuts it down or replaces it, so its threads keep serving every later request for
     * the life of the process.
     */
    private static ExecutorService mExecutorService = null;
    /**
     * Returns as soon as the task is queued, and the reply always arrives later through handler,
     * on the thread that owns the handler's Looper. SendType does two jobs: it chooses the branch
     * in result() and it becomes msg.what, so one Handler can issue several kinds of request and
     * tell the replies apart. o must be the exact request class the chosen branch casts to, or the
     * task fails and reports isNetWork false.
     */
    public HttpMessage(final Handler handler, final int SendType, final BaseRequest o){
        // Lazy creation means the pool costs nothing until a request is made; the check and the
        // assignment are two separate steps.
        if(mExecutorService == null){
            // At most 15 requests run at once. With 20 submitted together, 15 start immediately
            // and the other 5 wait in the pool's unbounded queue until a thread frees up, so
            // replies reach the handler in completion order, not in the order the objects were
            // constructed.
            mExecutorService = Executors.newFixedThreadPool(15);
        }
        // execute is used rather than submit, so no Future exists; the try/catch inside run is the
        // only place failures are seen, and everything a caller learns comes through handler.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Does the blocking network round trip and the Gson decoding on this pool
                    // thread, which keeps that work off the thread that constructed the object.
                    sendQueryResult(handler,SendType,o);
                } catch (Exception e) {
                    // Reached for any Exception thrown while building or posting the reply: a
                    // failed connection inside syncConnect, uploadFile or postHttpImageRequest, a
                    // ClassCastException when o is not the class the branch expects, or malformed
                    // JSON rejected by Gson. A fresh Message and Bundle are built because the
                    // partly filled Bundle from result() is lost with the exception.
                    Message msg = new Message();
                    // Keeps the same what as a successful reply, so the caller's switch on the
                    // request code still lands on the right branch and can show an error there.
                    msg.what = SendType;
                    // Unlike the success path this Bundle has no "result" entry at all, so a
                    // handler must test isNetWork before it reads result. A code of -1 never
                    // reaches here, because sendQueryResult does no work for it and so cannot
                    // throw.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNetWork",false);    //网络连接错误
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Blocking step run on a pool thread: asks result() for the decoded Bundle, wraps it in a
     * Message tagged with the code, and sends it. It declares Exception so every failure flows
     * back to run(), which converts it into the isNetWork false message.
     */
    private void sendQueryResult(Handler handler,int SendType,BaseRequest o) throws Exception{
        // -1 is a do-nothing code: result() is never called, no request goes over the network, and
        // no message is posted, so a caller passing -1 gets no callback of any kind.
        if(SendType != -1){
            Message msg = new Message();
            msg.what = SendType;
            // Blocks here until the HTTP exchange and the decoding finish; if anything throws, the
            // send below is skipped and run() posts the failure message instead, so the handler
            // sees exactly one message per task either way.
            Bundle bundle = result(SendType,o);
            msg.setData(bundle);
            // sendMessage places the message on the handler's queue, so the handler's code runs
            // later on its Looper thread, not on this worker; the Bundle is only read there.
            handler.sendMessage(msg);
        }
    }


    /**
     * Maps each numeric code to one endpoint path appended to VideoJNIUtil.httpAddress (two codes
     * use absolute external addresses instead), a request class to cast o to, a transport (form
     * POST through syncConnect, GET, an image upload, or a multipart post), and a class to decode
     * the reply into. Every branch stores the decoded object under "result" and true under
     * "isNetWork"; a reply that KOStringUtil.isNull rejects still counts as a network success,
     * with a null result. Adding a code means adding a branch here with a number no other case
     * uses.
     */
    private Bundle result(int SendType,BaseRequest o) throws Exception{
        // Starts empty; a code with no matching case returns it that way, with neither key
        // present, so the handler gets a message whose Bundle lacks result and whose getBoolean
        // for isNetWork yields its default of false.
        Bundle bundle = new Bundle();
        // Raw reply body from the server; each branch either parses it or stores null, and it is
        // never handed to the caller in text form.
        String resultString;
        // the request code selects the endpoint and the response type
        switch(SendType){
            // Registration, like codes 10034, 10035 and 10036, tests only for null and passes any
            // other string to HttpPostContentUtil.getJSONData, whose return value goes into
            // "result"; the result here is therefore whatever getJSONData builds, not a
            // Gson-mapped entity, and putParcelable requires that value to be Parcelable.
            case 10001:{
                // Only this branch and 1014 hold the cast request in a local variable; in both
                // forms the cast runs before any network traffic, so a wrong request class fails
                // fast with ClassCastException and nothing is sent.
                RegRq req = (RegRq) o;
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "register.action", req.getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result",(null != resultString)? HttpPostContentUtil.getInstance().getJSONData(resultString):null);
                bundle.putBoolean("isNetWork",true);
                break;}
            // Posts SetHeadImgRq's map to setheadicon.do, a .do path where every other endpoint
            // here ends in .action, and decodes SetHeadImgRs. KOStringUtil.isNull decides whether
            // Gson runs at all; when it reports the reply as null, result is stored as null while
            // isNetWork stays true.
            case 1014:{
                SetHeadImgRq req = (SetHeadImgRq) o;
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "setheadicon.do", req.getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result",KOStringUtil.getInstance().isNull(resultString)?null:new Gson().fromJson(resultString, SetHeadImgRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // Builds the upload address by appending userid as a query parameter: a userid of 42
            // gives httpAddress + "uploadPicture.action?userid=42". The image bitmap goes through
            // UploadImage.uploadFile rather than syncConnect, and its reply decodes into
            // UploadImgRs, the same class 10058 uses.
            case 1004:
            {
                // The id is concatenated exactly as stored, so it must already be text that is
                // valid inside a query string; nothing here encodes it.
                String URL = VideoJNIUtil.httpAddress + "uploadPicture.action?userid=" + ((UploadImgRq)o).userid;
                String result = new UploadImage().uploadFile(URL, ((UploadImgRq)o).userid,((UploadImgRq)o).bitmap);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(result) ? null : new Gson().fromJson(result, UploadImgRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // Posts UserInfoUpdateRq's map to modifyUserinfo.action. From here on almost every
            // branch follows the same shape (form POST, isNull check, Gson into a fixed class,
            // isNetWork true) and differs only in the path, the cast, and the result class.
            case 1005:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"modifyUserinfo.action",((UserInfoUpdateRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result",KOStringUtil.getInstance().isNull(resultString)?null:new Gson().fromJson(resultString, UserInfoUpdateRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // modifyPass.action with SetPassRq and SetPassRs; code 10122 posts to
            // modifyPassByPhone.action with its own request and result classes, so the two cannot
            // be swapped by changing the code alone.
            case 1006:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"modifyPass.action",((SetPassRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result",KOStringUtil.getInstance().isNull(resultString)?null:new Gson().fromJson(resultString, SetPassRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // Worked path: new HttpMessage(h, 1007, feedbackRq) queues a task, the task posts
            // feedbackRq.getMap() to httpAddress + "feedback.action", Gson fills a FeedbackRs from
            // the reply, and h receives a message with what 1007, that object under result, and
            // isNetWork true.
            case 1007:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"feedback.action",((FeedbackRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result",KOStringUtil.getInstance().isNull(resultString)?null:new Gson().fromJson(resultString, FeedbackRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // The path string sendCommomGood.action is sent exactly as written, so it must match
            // the server's route character for character; the request and result class names play
            // no part in building the address.
            case 1008:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "sendCommomGood.action", ((SendCommonGoodRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SendCommonGoodRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // sendLuckyGood.action with SendLuckyGoogsRq, decoded into SendLuckyGoogsRs; the class
            // names and the path are spelled independently, so renaming one does not require
            // touching the other.
            case 1009:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "sendLuckyGood.action", ((SendLuckyGoogsRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SendLuckyGoogsRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // addFriend.action; paired with 1011, which uses its own CancelFriendRq and
            // CancelFriendRs, so the two replies can carry different fields.
            case 1010:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "addFriend.action", ((AddFriendRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AddFriendRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // cancleFriend.action, the counterpart of 1010; the path is matched literally by the
            // server, so its spelling must be kept when editing.
            case 1011:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "cancleFriend.action", ((CancelFriendRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, CancelFriendRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getVersionUpdate.action with UpdateVersionRq; the decoded UpdateVersionRs is
            // delivered like any other reply, and any follow-up action on it belongs to the
            // handler.
            case 1021:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getVersionUpdate.action", ((UpdateVersionRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, UpdateVersionRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // Six-digit code, outside the five-digit 100xx series the rest of the list mostly
            // uses; it shares WeixinPayRq with 10079 but posts to ZLWeiXinPay.action, and like the
            // other payment codes it decodes into OrderPayRs.
            case 100155:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "ZLWeiXinPay.action", ((WeixinPayRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OrderPayRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // One of six payment codes (1020, 1023, 10033, 10079, 10166, 100155) whose replies all
            // decode into OrderPayRs, so a handler must rely on msg.what, not on the result class,
            // to know which route produced a given reply.
            case 1023:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "shenzhoufuOrderPay.action", ((ShenZhouFuOrderPayRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OrderPayRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // orderPay.action with OrderPayRq; the same OrderPayRs class receives the replies of
            // the other five payment routes, so any field added to it must suit all six.
            case 1020:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"orderPay.action",((OrderPayRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OrderPayRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // isEnterChatroom.action with IsEnterChatroomRq; the check happens on the server, and
            // the handler reads the outcome from the decoded IsEnterChatroomRs.
            case 1024:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"isEnterChatroom.action",((IsEnterChatroomRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, IsEnterChatroomRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // isKickBanChat.action, decoded into IsKickBanChatRs; like every form-post branch, a
            // null or empty reply as judged by isNull leaves result null with isNetWork true.
            case 1025:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"isKickBanChat.action",((IsKickBanChatRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, IsKickBanChatRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // addChatBlack.action adds an entry; 1027 reads the list back through
            // getChatBlackList.action, and the two use separate request and result classes.
            case 1026:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"addChatBlack.action",((AddChatBlackRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AddChatBlackRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getChatBlackList.action with GetChatBlackListRq, decoded into GetChatBlackListRs,
            // the listing side of the pair with 1026.
            case 1027:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getChatBlackList.action",((GetChatBlackListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetChatBlackListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // allRoomList.action decoded into ChatroomRs, the same class codes 10065 and 10125
            // fill, so room-list screens can parse all three replies through one path while
            // msg.what tells them apart.
            case 10029:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"allRoomList.action",((ChatroomListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ChatroomRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getIntegralDiscount.action; 10031 covers getIntegralExchange.action, and each pair
            // of request and result classes is kept separate.
            case 10030:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getIntegralDiscount.action",((IntegralDiscountRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, IntegralDiscountRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getIntegralExchange.action with IntegralExchangeRq, decoded into IntegralExchangeRs.
            case 10031:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getIntegralExchange.action",((IntegralExchangeRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, IntegralExchangeRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getUnionPay.action with UnionPayRq; the reply decodes into the shared OrderPayRs
            // along with the other payment routes.
            case 10033:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getUnionPay.action",((UnionPayRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OrderPayRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // With 10035 and 10036 this branch uses the older parsing path: only a null reply
            // yields a null result, and every other string goes to getJSONData, so the handler
            // receives getJSONData's object rather than a Gson entity.
            case 10034:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getCheckPhone.action",((CheckPhoneRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", (null != resultString)? HttpPostContentUtil.getInstance().getJSONData(resultString):null);
                bundle.putBoolean("isNetWork",true);
                break;}
            // getSmsCode.action with SmsCodeRq; parsed through getJSONData like 10034 and 10036.
            case 10035:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getSmsCode.action",((SmsCodeRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", (null != resultString)? HttpPostContentUtil.getInstance().getJSONData(resultString):null);
                bundle.putBoolean("isNetWork",true);
                break;}
            // resetPassWord.action with ResetPassWordRq, the last of the three getJSONData
            // branches after registration; its result type is whatever that helper returns.
            case 10036:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"resetPassWord.action",((ResetPassWordRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", (null != resultString)? HttpPostContentUtil.getInstance().getJSONData(resultString):null);
                bundle.putBoolean("isNetWork",true);
                break;}
            // validateLogin.action with ValidateLoginRq, decoded into ValidateLoginRs by Gson,
            // which matches JSON keys to the class's field names.
            case 10037:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"validateLogin.action",((ValidateLoginRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ValidateLoginRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // gameCoinChange.action with GameCoinChangeRq, decoded into GameCoinChangeRs.
            case 10038:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"gameCoinChange.action",((GameCoinChangeRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GameCoinChangeRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // validateSendBroadcast.action; the server's answer arrives as ValidateSendBroadcastRs
            // and any decision built on it is made in the handler.
            case 10039:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"validateSendBroadcast.action",((ValidateSendBroadcastRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ValidateSendBroadcastRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getKeyWords.action with GetKeyWordsRq, decoded into GetKeyWordsRs.
            case 10040:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getKeyWords.action",((GetKeyWordsRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetKeyWordsRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // sendRedEnvelope.action; 10043 is its knockRedEnvelope counterpart, while 10102 and
            // 10104 are the sendNewRedEnvelope and knockNewRedEnvelope routes with their own
            // classes.
            case 10041:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"sendRedEnvelope.action",((SendRedEnvelopeRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SendRedEnvelopeRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // getNewDevoteList.action with GetNewDevoteListRq; 10088 and 10141 reach other
            // devote-list endpoints with different result classes.
            case 10042:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getNewDevoteList.action",((GetNewDevoteListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetNewDevoteListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // knockRedEnvelope.action, decoded into KnockRedEnvelopeRs; it pairs with 10041, not
            // with the newer 10104 route.
            case 10043:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"knockRedEnvelope.action",((KnockRedEnvelopeRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, KnockRedEnvelopeRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // dropEggGame.action; 10061 targets newDropEggGame.action with separate
            // NewDropEggGameRq and NewDropEggGameRs, so the code a caller picks also fixes which
            // request class it must build.
            case 10045:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"dropEggGame.action",((DropEggGameRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, DropEggGameRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            case 10046:{
                // First of the AG group (10046 to 10057, plus 10062, 10063, 10075, 10080, 10118,
                // 10124, 10132 and 10135); each posts its own request map and decodes its own
                // result class. The path is creatAG.action, sent exactly as written.
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "creatAG.action", ((CreateAGRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, CreateAGRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // agInfo.action with AGInfoRq, decoded into AGInfoRs.
            case 10047:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "agInfo.action", ((AGInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // agMemberList.action; 10062 posts the same kind of query to newAgMemberList.action
            // with NewAGMemberListRq and NewAGMemberListRs.
            case 10048:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"agMemberList.action",((AGMemberListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGMemberListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }

            // agDestroy.action with AGDestroyRq, decoded into AGDestroyRs.
            case 10049:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"agDestroy.action",((AGDestroyRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGDestroyRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // The classes are named GetAgDailyRewardInfo but the path is
            // getNewAgDailyRewardInfo.action; code 10135 is the separate getAgDRewardInfo.action
            // route with its own classes.
            case 10050:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getNewAgDailyRewardInfo.action",((GetAgDailyRewardInfoRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetAgDailyRewardInfoRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // getNewAgReward.action with GetAgRewardRq, decoded into GetAgRewardRs.
            case 10051:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getNewAgReward.action",((GetAgRewardRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetAgRewardRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // modifyAgInfo.action with ModifyAgInfoRq, decoded into ModifyAgInfoRs.
            case 10052:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"modifyAgInfo.action",((ModifyAgInfoRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ModifyAgInfoRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // aghumanchange.action with AGHumanChangeRq, decoded into AGHumanChangeRs.
            case 10053:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"aghumanchange.action",((AGHumanChangeRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGHumanChangeRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // agcheckmemberlist.action; 10063 reaches newAgcheckmemberlist.action with the New
            // variants of the request and result classes.
            case 10054:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"agcheckmemberlist.action",((AGCheckMemberListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGCheckMemberListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // agchecking.action with AGCheckingRq, decoded into AGCheckingRs.
            case 10055:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"agchecking.action",((AGCheckingRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGCheckingRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // applyaddag.action with ApplyAddAGRq, decoded into ApplyAddAGRs.
            case 10056:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"applyaddag.action",((ApplyAddAGRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ApplyAddAGRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // agunfullrowList.action; 10124 posts to agRowList.action with AgRowListRq and
            // AgRowLisRs.
            case 10057:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"agunfullrowList.action",((AGUnfullRowListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGUnfullRowListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // Reuses UploadImgRq, writing its userid into the groupid parameter and adding
            // version: userid 7 and version 3 give httpAddress +
            // "uploadAGPicture.action?groupid=7&version=3". uploadFile still receives userid as
            // its second argument, and the reply decodes into UploadImgRs as in 1004.
            case 10058:
            {
                String URL = VideoJNIUtil.httpAddress + "uploadAGPicture.action?groupid=" + ((UploadImgRq)o).userid + "&version=" + ((UploadImgRq)o).version;
                String result = new UploadImage().uploadFile(URL, ((UploadImgRq)o).userid,((UploadImgRq)o).bitmap);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(result) ? null : new Gson().fromJson(result, UploadImgRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // thirdpartylogin.action with ThirdPartyLoginRq; it goes to the app's own server,
            // unlike 10116 and 10117, which call an external host directly.
            case 10059:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "thirdpartylogin.action", ((ThirdPartyLoginRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ThirdPartyLoginRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // removePhoneBinding.action with RemovePhoneBindingRq, decoded into
            // RemovePhoneBindingRs.
            case 10060:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "removePhoneBinding.action", ((RemovePhoneBindingRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, RemovePhoneBindingRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // newDropEggGame.action, the counterpart of 10045 with its own request and result
            // classes.
            case 10061:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"newDropEggGame.action",((NewDropEggGameRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, NewDropEggGameRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // newAgMemberList.action; see 10048 for the older route to the same kind of listing.
            case 10062: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "newAgMemberList.action", ((NewAGMemberListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, NewAGMemberListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // newAgcheckmemberlist.action, paired with the older 10054 route.
            case 10063: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "newAgcheckmemberlist.action", ((NewAGCheckMemberListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, NewAGCheckMemberListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // giftStockList.action with GiftStockListRq, decoded into GiftStockListRs.
            case 10064: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "giftStockList.action", ((GiftStockListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GiftStockListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Shares GetRoomlListByTypeRq with 10125: the same request object sent under either
            // code reaches a different path (getRoomlListByType.action here, getRoomlListV6.action
            // there) but decodes into the same ChatroomRs.
            case 10065: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomlListByType.action", ((GetRoomlListByTypeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ChatroomRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // openNewGuardian.action; the guardian routes are 10066 open, 10067 cancel, 10068
            // select list, 10078 default and 10105 room list, each with its own classes.
            case 10066: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "openNewGuardian.action", ((OpenGuardianRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OpenGuardianRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // cancelGuardian.action with CancelGuardianRq, decoded into CancelGuardianRs.
            case 10067: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "cancelGuardian.action", ((CancelGuardianRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, CancelGuardianRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // selectGuardianList.action with SelectGuardianListRq, decoded into
            // SelectGuardianListRs.
            case 10068: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "selectGuardianList.action", ((SelectGuardianListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SelectGuardianListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts GetBuyCarListRq to getFourBuyCarList.action, a path whose name differs from
            // the class names, so the address cannot be derived from the classes.
            case 10069: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getFourBuyCarList.action", ((GetBuyCarListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetBuyCarListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getBuyCar.action; 10151 posts to getBuyCarV7.action with GetBuyCarV7Rq and
            // GetBuyCarV7Rs.
            case 10070: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getBuyCar.action", ((GetBuyCarRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetBuyCarRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getMyCarList.action with GetMyCarListRq, decoded into GetMyCarListRs.
            case 10071: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getMyCarList.action", ((GetMyCarListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetMyCarListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts GetRoomCarListRq to getRoomCarListV7.action and decodes GetRoomCarListRs; code
            // 10153 posts to that same path with the V7 request and result classes, so between
            // these two the code fixes only the parameter map and the result class, not the
            // endpoint.
            case 10072: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomCarListV7.action", ((GetRoomCarListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomCarListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts ParkCarInRoomRq to parkCarInRoomV7.action and decodes ParkCarInRoomRs; code
            // 10154 uses the same path with ParkCarInRoomV7Rq and ParkCarInRoomV7Rs.
            case 10073: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "parkCarInRoomV7.action", ((ParkCarInRoomRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ParkCarInRoomRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // setCurrentBuyCar.action with SetCurrentBuyCarRq, decoded into SetCurrentBuyCarRs.
            case 10074: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "setCurrentBuyCar.action", ((SetCurrentBuyCarRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SetCurrentBuyCarRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getAGListByType.action with GetAGListByTypeRq, decoded into GetAGListByTypeRs.
            case 10075: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getAGListByType.action", ((GetAGListByTypeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetAGListByTypeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getMessageList.action; 10133 reaches getNewMessageList.action with the New classes.
            case 10076: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getMessageList.action", ((GetMessageListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetMessageListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getLatestMessage.action; 10138 reaches getNewLatestMessage.action with its own
            // classes.
            case 10077: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getLatestMessage.action", ((GetLatestMessageRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetLatestMessageRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getDefaultGuardian.action, one of the guardian routes listed at 10066.
            case 10078: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getDefaultGuardian.action", ((GetDefaultGuardianRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetDefaultGuardianRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // weixinPay.action with WeixinPayRq, the same request class 100155 posts to
            // ZLWeiXinPay.action; both decode into OrderPayRs, so only msg.what separates them.
            case 10079:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"weixinPay.action",((WeixinPayRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OrderPayRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // getRoomAGList.action with GetRoomAGListRq, decoded into GetRoomAGListRs.
            case 10080: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomAGList.action", ((GetRoomAGListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomAGListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getOccRoomList.action with GetOccRoomListRq, decoded into GetOccRoomListRs.
            case 10081: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getOccRoomList.action", ((GetOccRoomListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetOccRoomListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // deleteMessage.action with DeleteMessageRq, decoded into DeleteMessageRs.
            case 10082: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "deleteMessage.action", ((DeleteMessageRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, DeleteMessageRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // stealthswitch.action; 10084 posts to mstealthname.action, and each has its own
            // request and result classes.
            case 10083: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "stealthswitch.action", ((StealthSwitchRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, StealthSwitchRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // mstealthname.action with MStealthNameRq, decoded into MStealthNameRs.
            case 10084: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "mstealthname.action", ((MStealthNameRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, MStealthNameRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getDGiftList.action with GetDGiftListRq, decoded into GetDGiftListRs.
            case 10085: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getDGiftList.action", ((GetDGiftListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetDGiftListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // sendballoon.action; 10134 reaches vballoon.action with VBalloonRq and VBalloonRs.
            case 10086: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "sendballoon.action", ((SendBalloonRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SendBalloonRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRankingListByType.action; 10130 reaches findRankingList.action with
            // GetRankListTopLevelRq and GetRankListTopLevelRsEntity.
            case 10087: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRankingListByType.action", ((GetRankingListByTypeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRankingListByTypeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRoomDevoteList.action with GetRoomDevoteListRq, decoded into GetRoomDevoteListRs.
            case 10088: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomDevoteList.action", ((GetRoomDevoteListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomDevoteListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // sendGiftByType.action with SendGiftByTypeRq, decoded into SendGiftByTypeRs.
            case 10089: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "sendGiftByType.action", ((SendGiftByTypeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SendGiftByTypeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRoomTGInfo.action with GetRoomTGInfoRq, decoded into GetRoomTGInfoRs.
            case 10090: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomTGInfo.action", ((GetRoomTGInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomTGInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts GetIDGoodsListRq to getIDingList.action and decodes GetIDGoodsListRs; 10149 is
            // the getIDingListV7.action route with its own classes.
            case 10091: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getIDingList.action", ((GetIDGoodsListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetIDGoodsListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getIDGoodsInfo.action with GetIDGoodsInfoRq, decoded into GetIDGoodsInfoRs.
            case 10092: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getIDGoodsInfo.action", ((GetIDGoodsInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetIDGoodsInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // joinIDGoods.action with JoinIDGoodsRq, decoded into JoinIDGoodsRs.
            case 10093: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "joinIDGoods.action", ((JoinIDGoodsRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, JoinIDGoodsRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // thisJRecordList.action with ThisJRecordListRq, decoded into ThisJRecordListRs.
            case 10094: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "thisJRecordList.action", ((ThisJRecordListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ThisJRecordListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // lastlotteryList.action with LastlotteryListRq, decoded into LastlotteryListRs.
            case 10095: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "lastlotteryList.action", ((LastlotteryListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, LastlotteryListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // myIDCodeList.action with MyIDCodeListRq, decoded into MyIDCodeListRs.
            case 10096: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "myIDCodeList.action", ((MyIDCodeListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, MyIDCodeListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getUserInfo.action with GetUserInfoRq, decoded into GetUserInfoRs; 10145 is the
            // separate roomUserInfo.action route.
            case 10097: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getUserInfo.action", ((GetUserInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetUserInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getPrettyCodeList.action; 10099 sets the current one, and 10139, 10140 and 10142
            // reach the searchpretty, buypretty and initprettyinfo paths.
            case 10098: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getPrettyCodeList.action", ((GetPrettyCodeListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetPrettyCodeListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // setCurrentPrettyCode.action with SetCurrentPrettyCodeRq, decoded into
            // SetCurrentPrettyCodeRs.
            case 10099: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "setCurrentPrettyCode.action", ((SetCurrentPrettyCodeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SetCurrentPrettyCodeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Placed among the 1009x branches though numbered 10129; a switch matches by value, so
            // branch order has no effect, and the compiler rejects a repeated case label, so each
            // code maps to exactly one branch.
            case 10129: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getIDSoonList.action", ((GetIDSoonListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetIDSoonListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getNewLotteryList.action decoded into GetNewLotteryListRs, the same class 10156
            // fills from getIDJoinList.action, so both replies must fit that class's fields.
            case 10100: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getNewLotteryList.action", ((GetNewLotteryListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetNewLotteryListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getMyIDRecordList.action with GetMyIDRecordListRq, decoded into GetMyIDRecordListRs.
            case 10101: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getMyIDRecordList.action", ((GetMyIDRecordListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetMyIDRecordListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // sendNewRedEnvelope.action, the newer counterpart of 10041 with its own classes.
            case 10102: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "sendNewRedEnvelope.action", ((SendNewRedEnvelopeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, SendNewRedEnvelopeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // findFriendInfo.action with FindFriendInfoRq, decoded into FindFriendInfoRs.
            case 10103: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "findFriendInfo.action", ((FindFriendInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, FindFriendInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // knockNewRedEnvelope.action, paired with 10102 rather than with the older 10043.
            case 10104: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "knockNewRedEnvelope.action", ((KnockNewRedEnvelopeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, KnockNewRedEnvelopeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRoomGuardianList.action, one of the guardian routes listed at 10066.
            case 10105: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomGuardianList.action", ((GetRoomGuardianListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomGuardianListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getCarOwnerList.action with GetCarOwnerListRq, decoded into GetCarOwnerListRs.
            case 10106: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getCarOwnerList.action", ((GetCarOwnerListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetCarOwnerListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts GetCategoryCarListRq to getCCarList.action; 10150 reaches getCCarListV8.action
            // with GetCCarListV8Rq and GetCCarListV8Rs.
            case 10107: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getCCarList.action", ((GetCategoryCarListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetCategoryCarListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getGameRoomList.action with GetGameRoomListRq, decoded into GetGameRoomListRs.
            case 10108: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getGameRoomList.action", ((GetGameRoomListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetGameRoomListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // enterGameChatroom.action with EnterGameChatroomRq, decoded into EnterGameChatroomRs.
            case 10109: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "enterGameChatroom.action", ((EnterGameChatroomRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, EnterGameChatroomRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getExchangePropsList.action; unlike the other branches it also writes the raw reply
            // to the debug log under tag TAG1212 before parsing, so the full body appears in
            // logcat each time this code runs.
            case 10110: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getExchangePropsList.action", ((GetExchangePropsListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                Log.d("TAG1212","result: "+resultString);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetExchangePropsListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // exchangeProps.action; 10152 reaches exchangePropsV7.action with the V7 classes.
            case 10111: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "exchangeProps.action", ((ExchangePropsRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ExchangePropsRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getMedalList.action with GetMedalListRq, decoded into GetMedalListRs.
            case 10112: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getMedalList.action", ((GetMedalListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetMedalListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getMPropsList.action with GetMPropsListRq, decoded into GetMPropsListRs.
            case 10113: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getMPropsList.action", ((GetMPropsListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetMPropsListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getPrivilegeList.action; 10131 reaches accountInfoByType.action with the
            // single-privilege classes.
            case 10114: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getPrivilegeList.action", ((GetPrivilegeListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetPrivilegeListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getHallActivityList.action with GetHallActivityListRq, decoded into
            // GetHallActivityListRs.
            case 10115: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getHallActivityList.action", ((GetHallActivityListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetHallActivityListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Leaves the app's own server: sends GetWXAccessTokenRq's map to an absolute external
            // OAuth address with HttpMethod.GET, one of only two GET branches, and decodes
            // GetWXAccessTokenRs. It does not depend on httpAddress, so changing that base address
            // leaves it untouched.
            case 10116: {
                resultString = HttpConnectionUtil.getInstance().syncConnect("https://api.weixin.qq.com/sns/oauth2/access_token", ((GetWXAccessTokenRq) o).getMap(), HttpConnectionUtil.HttpMethod.GET);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetWXAccessTokenRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Same external host as 10116, user-info address, also sent with GET and decoded into
            // GetWXUserInfoRs; like 10116 it ignores httpAddress.
            case 10117: {
                resultString = HttpConnectionUtil.getInstance().syncConnect("https://api.weixin.qq.com/sns/userinfo", ((GetWXUserInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.GET);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetWXUserInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // isCreateAG.action with IsCreateAGRq, decoded into IsCreateAGRs.
            case 10118: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "isCreateAG.action", ((IsCreateAGRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, IsCreateAGRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getChatroomGameList.action with GetChatroomGameListRq, decoded into
            // GetChatroomGameListRs.
            case 10119: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getChatroomGameList.action", ((GetChatroomGameListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetChatroomGameListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // loginByPhone.action with LoginByPhoneRq, decoded into LoginByPhoneRs.
            case 10120: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "loginByPhone.action", ((LoginByPhoneRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, LoginByPhoneRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // initBPhone.action with InitBPhoneRq, decoded into InitBPhoneRs.
            case 10121: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "initBPhone.action", ((InitBPhoneRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, InitBPhoneRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // modifyPassByPhone.action, separate from the 1006 modifyPass.action route.
            case 10122: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "modifyPassByPhone.action", ((ModifyPassByPhoneRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ModifyPassByPhoneRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRoomAudList.action with GetRoomAudListRq, decoded into GetRoomAudListRs.
            case 10123: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomAudList.action", ((GetRoomAudListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomAudListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // agRowList.action; the result class is spelled AgRowLisRs while the request class is
            // AgRowListRq, and both names must stay as declared for the cast and the Gson call to
            // compile.
            case 10124: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "agRowList.action", ((AgRowListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AgRowLisRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRoomlListV6.action with the GetRoomlListByTypeRq that 10065 also uses; the reply
            // lands in ChatroomRs like 10029 and 10065.
            case 10125: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomlListV6.action", ((GetRoomlListByTypeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ChatroomRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // updatevent.action with UpdateventRq, decoded into UpdateventRs.
            case 10126: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "updatevent.action", ((UpdateventRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, UpdateventRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRRoomList.action with GetRRoomListRq, decoded into GetRRoomListRs.
            case 10127: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRRoomList.action", ((GetRRoomListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRRoomListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getRechargeDesList.action with GetRechargeDesListRq, decoded into
            // GetRechargeDesListRs.
            case 10128: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRechargeDesList.action", ((GetRechargeDesListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRechargeDesListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // findRankingList.action, decoded into GetRankListTopLevelRsEntity, an Entity-suffixed
            // class as in 10131, 10132 and 10136.
            case 10130: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "findRankingList.action", ((GetRankListTopLevelRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRankListTopLevelRsEntity.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // accountInfoByType.action decoded into GetSinglePrivilegeRsEntity, the class 10146
            // also fills from rewardCarList.action, so both replies must fit it.
            case 10131: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "accountInfoByType.action", ((GetSinglePrivilegeListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetSinglePrivilegeRsEntity.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getAGCheckCount.action with AGCheckCountRq, decoded into AGCheckCountRsEntity.
            case 10132: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getAGCheckCount.action", ((AGCheckCountRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AGCheckCountRsEntity.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getNewMessageList.action, the newer counterpart of 10076.
            case 10133: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getNewMessageList.action", ((GetNewMessageListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetNewMessageListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // vballoon.action with VBalloonRq, separate from the 10086 sendballoon route.
            case 10134: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "vballoon.action", ((VBalloonRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, VBalloonRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getAgDRewardInfo.action, a different route from the 10050 daily reward path.
            case 10135: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getAgDRewardInfo.action", ((GetAgDRewardInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetAgDRewardInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // upPInfo.action with UpPinfoRq, decoded into UpPinfoRsEntity.
            case 10136: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "upPInfo.action", ((UpPinfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, UpPinfoRsEntity.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts PushInfoRq to startlive.action and decodes PushInfoResult, a Result-suffixed
            // class like those of 10139, 10140 and 10141.
            case 10137: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "startlive.action", ((PushInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, PushInfoResult.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getNewLatestMessage.action, the newer counterpart of 10077.
            case 10138: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getNewLatestMessage.action", ((GetNewLatestMessageRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetNewLatestMessageRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts GetBeautifulNumRq to searchpretty.action and decodes GetBeautifulNumResult.
            case 10139: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "searchpretty.action", ((GetBeautifulNumRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetBeautifulNumResult.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts BuyBeautifulNumRq to buypretty.action and decodes BuyBeautifulNumResult.
            case 10140: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "buypretty.action", ((BuyBeautifulNumRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, BuyBeautifulNumResult.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // fansDevoteList.action with FansDevoteListRq, decoded into FansDevoteListResult.
            case 10141: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "fansDevoteList.action", ((FansDevoteListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, FansDevoteListResult.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // Posts PrettyCodeRecommendRq to initprettyinfo.action and decodes
            // PrettyCodeRecommendRs.
            case 10142: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "initprettyinfo.action", ((PrettyCodeRecommendRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, PrettyCodeRecommendRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // userListByType.action with UserListByTypeRq, decoded into UserListByTypeRs.
            case 10143: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "userListByType.action", ((UserListByTypeRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, UserListByTypeRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // initroombcast.action with InitRoomBcastRq, decoded into InitRoomBcastRs.
            case 10144: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "initroombcast.action", ((InitRoomBcastRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, InitRoomBcastRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // roomUserInfo.action, separate from the 10097 getUserInfo.action route.
            case 10145: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "roomUserInfo.action", ((RoomUserInfoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, RoomUserInfoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // rewardCarList.action decoded into GetSinglePrivilegeRsEntity, shared with 10131,
            // rather than a class of its own.
            case 10146: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "rewardCarList.action", ((RewardCarListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetSinglePrivilegeRsEntity.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // Codes 10148 to 10154 appear here in no numeric order; matching is by value, so a new
            // branch may go anywhere in the switch.
            case 10151: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getBuyCarV7.action", ((GetBuyCarV7Rq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetBuyCarV7Rs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // getCCarListV8.action, the V8 counterpart of 10107.
            case 10150: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getCCarListV8.action", ((GetCCarListV8Rq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetCCarListV8Rs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // getIDingListV7.action, the V7 counterpart of 10091.
            case 10149: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getIDingListV7.action", ((GetIDingListV7Rq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetIDingListV7Rs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // croombyIm.action with CroombyImRq, decoded into CroombyImRs.
            case 10148: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "croombyIm.action", ((CroombyImRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, CroombyImRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // parkCarInRoomV7.action with the V7 classes; 10073 posts its own request class to
            // this same path.
            case 10154: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "parkCarInRoomV7.action", ((ParkCarInRoomV7Rq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ParkCarInRoomV7Rs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }


            // getRoomCarListV7.action with the V7 classes; 10072 posts its own request class to
            // this same path.
            case 10153:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getRoomCarListV7.action", ((GetRoomCarListV7Rq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetRoomCarListV7Rs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // exchangePropsV7.action, the V7 counterpart of 10111.
            case 10152:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "exchangePropsV7.action", ((ExchangePropsV7Rq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ExchangePropsV7Rs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }

            // Posts GetIdJoinListRq to getIDJoinList.action but decodes into GetNewLotteryListRs,
            // the class 10100 uses, so a change to that class affects both codes.
            case 10156: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getIDJoinList.action", ((GetIdJoinListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetNewLotteryListRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getDayReward.action with GetDayRewardRq, decoded into GetDayRewardRs.
            case 10157: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getDayReward.action", ((GetDayRewardRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetDayRewardRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // The only branch that uses HttpMultiPartService: postHttpImageRequest receives the
            // plain form fields from getMap and the files named in filePaths, and its reply text
            // is decoded into AnchorAuthenticateRs like any other.
            case 10158:
            {
                String URL = VideoJNIUtil.httpAddress + "uploadAnchorAuthInfo.action";
                HttpMultiPartService service = new HttpMultiPartService();
                // Cast once into a local because both getMap and filePaths are read from it; a
                // request of another class fails here before any upload starts.
                AnchorAuthenticateRq rq = (AnchorAuthenticateRq)o;
                resultString = service.postHttpImageRequest(URL, rq.getMap(), rq.filePaths);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AnchorAuthenticateRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getPlayRecordTwoList.action; 10160 posts GetPlayRecordRq to
            // getPlayRecordOneList.action with its own result class.
            case 10159: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getPlayRecordTwoList.action", ((GetPlayRecordTwoRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetPlayRecordTwoRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getPlayRecordOneList.action, the counterpart of 10159.
            case 10160: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getPlayRecordOneList.action", ((GetPlayRecordRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetPlayRecordRs.class));
                bundle.putBoolean("isNetWork", true);
                break;
            }
            // getAnchorAuthInfo.action with AnchorAuthInfoRq, decoded into AnchorAuthInfoRs,
            // separate from the 10158 multipart upload route.
            case 10161:
            {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getAnchorAuthInfo.action",((AnchorAuthInfoRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, AnchorAuthInfoRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            case 10162://获取支付流水列表
            {
                // aDetailList.action; 10163 reaches aDetailSLevelList.action and 10164
                // deleteADSLevel.action.
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"aDetailList.action",((DetailListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, DetailListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // aDetailSLevelList.action with DetailSLevelListRq, decoded into DetailSLevelListRs.
            case 10163: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "aDetailSLevelList.action", ((DetailSLevelListRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, DetailSLevelListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // deleteADSLevel.action decoded into the shared BaseRespone rather than a dedicated
            // class, as 10171 also does.
            case 10164: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "deleteADSLevel.action", ((DeleteADSLevelRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, BaseRespone.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            case 10165://获取每日任务列表
            {
                // dailyTaskList.action with DailyTaskListRq, decoded into DailyTaskListRs.
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"dailyTaskList.action",((DailyTaskListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, DailyTaskListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // weixinPayH5.action with WeixinPayH5Rq, decoded into the OrderPayRs shared by all six
            // payment codes.
            case 10166:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"weixinPayH5.action",((WeixinPayH5Rq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, OrderPayRs.class));
                bundle.putBoolean("isNetWork",true);
                break;}
            // deletecomment.action decoded into BaseRespone, shared with 10164.
            case 10171: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "deletecomment.action", ((DeleteCommentRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, BaseRespone.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // getdydetails.action with GetdydetailsRq, decoded into GetdydetailsRs.
            case 10172: {
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress + "getdydetails.action", ((GetdydetailsRq) o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetdydetailsRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // publiccomment.action with PublicCommentRq, decoded into PublicCommentRs.
            case 10173:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"publiccomment.action",((PublicCommentRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, PublicCommentRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // chatmessage.action with ChatmessageRq, decoded into ChatmessageRs.
            case 10174:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"chatmessage.action",((ChatmessageRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ChatmessageRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // Posts ExchangeBeanV9Rq to getUDouChange.action and decodes ExchangeBeanV9, a result
            // class without the Rs suffix; 10176 lists entries from getUDouChangeList.action.
            case 10175:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getUDouChange.action",((ExchangeBeanV9Rq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, ExchangeBeanV9.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // getUDouChangeList.action with GetUBeanListRq, decoded into GetUBeanListRs.
            case 10176:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"getUDouChangeList.action",((GetUBeanListRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, GetUBeanListRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }
            // identityAuthentication.action with IdentityRq, decoded into IdentityRs.
            case 10177:{
                resultString = HttpConnectionUtil.getInstance().syncConnect(VideoJNIUtil.httpAddress+"identityAuthentication.action",((IdentityRq)o).getMap(), HttpConnectionUtil.HttpMethod.POST);
                bundle.putParcelable("result", KOStringUtil.getInstance().isNull(resultString) ? null : new Gson().fromJson(resultString, IdentityRs.class));
                bundle.putBoolean("isNetWork",true);
                break;
            }

        }
        // Every branch ends in break, so none falls through into the next; the Bundle returned
        // holds at most the two keys a branch set, and sendQueryResult attaches it to the outgoing
        // message unchanged.
        return bundle;
    }

}
