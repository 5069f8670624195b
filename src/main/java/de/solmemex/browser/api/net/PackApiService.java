/*
 * Declares red-packet endpoints as RxJava POSTs: create a packet with amount, count, image, ad
 * link and location; claim or return one by id; view claim details; list sent and received
 * records; and query packets near a location. queryPacket1 takes a user id and a verification
 * token and yields a single PacketMark, while queryPacket takes only the location and yields a
 * list.
 */
package de.solmemex.browser.api.net;

import de.solmemex.browser.api.net.base.BaseUrl;
import de.solmemex.browser.api.net.vo.PacketDetail;
import de.solmemex.browser.api.net.vo.PacketMark;
import de.solmemex.browser.api.net.vo.PacketRecord;
import de.solmemex.browser.api.net.vo.PacketStatus;
import de.solmemex.browser.api.net.vo.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@BaseUrl("https://api.service.example/v3/redPacket/")
public interface PackApiService {


    /**
     * 添加红包
     */
    @FormUrlEncoded
    @POST("addRedPacket")
    Observable<Result> sendPack(@Field("description") String description,
                                @Field("imgUrl") String imgUrl,
                                @Field("packetAmount") int packetAmount,
                                @Field("totalCount") int totalCount,
                                @Field("adUrl") String adUrl,
                                @Field("packetLocation") String packetLocation);

    /**
     * 获取红包
     */
    @FormUrlEncoded
    @POST("getPacket")
    Observable<Result<PacketStatus>> getPacketStatus(@Field("packetId") Integer packetId);


    /**
     * 发送红包列表
     */
    @POST("reSendList")
    Observable<Result<PacketRecord>> getSendPacks();


    /**
     * 领红包记录
     */
    @POST("reList")
    Observable<Result<PacketRecord>> getRecivedPacks();



    /**
     * 领红包详情
     */
    @FormUrlEncoded
    @POST("details")
    Observable<Result<PacketDetail>> details(@Field("packetId") Integer packetId);

    /**
     * 退回红包
     */
    @FormUrlEncoded
    @POST("rePacket")
    Observable<Result<PacketStatus>> rePacket(@Field("packetId") Integer packetId);


    /**
     * 获取范围内红包
     */
    @FormUrlEncoded
    @POST("queryPacket1")
    Observable<Result<PacketMark>> getPackets1(     @Field("userId") String userId,
                                                    @Field("packetLocation") String packetLocation,
                                                    @Field("vaptchaToken") String vaptchaToken);

    /**
     * 获取范围内红包
     */
    @FormUrlEncoded
    @POST("queryPacket")
    Observable<Result<List<PacketMark>>> getPackets(@Field("packetLocation") String packetLocation);


}
