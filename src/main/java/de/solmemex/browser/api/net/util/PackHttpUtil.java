/*
 * Static wrappers over one Retrofit PackApiService created once at class load; each method
 * forwards its arguments in order to the service method of the same name and returns that
 * Observable unchanged.
 */
package de.solmemex.browser.api.net.util;

import de.solmemex.browser.api.net.PackApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.PacketDetail;
import de.solmemex.browser.api.net.vo.PacketMark;
import de.solmemex.browser.api.net.vo.PacketRecord;
import de.solmemex.browser.api.net.vo.PacketStatus;
import de.solmemex.browser.api.net.vo.Result;

import io.reactivex.Observable;

import java.util.List;

public class PackHttpUtil {

    /**
     * Created in the static initializer and shared by every call in this class.
     */
    private static PackApiService apiService = ApiBuilder.buildService(PackApiService.class);


    /**
     * 获取可参与的红包
     * @param token
     * @return
     */
    public static Observable<Result<List<PacketMark>>> getPackets(String token) {
        return apiService.getPackets(token);
    }

    /**
     * 参与抢红包
     * @param token
     * @param packetId
     * @param password
     * @return
     */
    public static Observable<Result<PacketMark>> getPackets1(String token, String packetId, String password) {
        // Differs from getPackets by also sending a packet id and a password, and yields a single
        // PacketMark instead of a list.
        return apiService.getPackets1(token,packetId,password);
    }

    /**
     * 抢红包到记录状态
     * @param token
     * @return
     */
    public static Observable<Result<PacketStatus>> getPacketStatus(int token) {
        // The int parameter named token is passed straight through; rePacket and details do the
        // same.
        return apiService.getPacketStatus(token);
    }

    /**
     * 重新领取红包
     * @param token
     * @return
     */
    public static Observable<Result<PacketStatus>> rePacket(int token) {
        return apiService.rePacket(token);
    }

    /**
     * 查看红包详情
     * @param token
     * @return
     */
    public static Observable<Result<PacketDetail>> details(int token) {
        return apiService.details(token);
    }

    /**
     * 发送红包
     * @param type
     * @param useValue
     * @param packetCount
     */
    public static Observable<Result> sendPack(String token, String blessMsg, int type, int useValue, String packetCount, String packetPassword) {
        // All six values pass through in the given order; useValue is an int while packetCount
        // stays a String.
        return apiService.sendPack(token,blessMsg,type,useValue,packetCount,packetPassword);
    }

    /**
     *查看领取的红包记录
     * @return
     */
    public static Observable<Result<PacketRecord>> getRecivedPacks() {
        // getRecivedPacks and getSendPacks take no token from the caller, unlike getPackets and
        // getPackets1.
        return apiService.getRecivedPacks();
    }

    /**
     * 获取发出的红包记录
     * @return
     */
    public static Observable<Result<PacketRecord>> getSendPacks() {
        return apiService.getSendPacks();
    }
}
