/*
 * Super-node calls: listing nodes, creating one, checking its apply record, joining, listing
 * members, reading details, reviewing join applications and updating the description, plus a role
 * query. Review runs in steps. requestJoinList gives JoinApp entries for a nodeId, joinVerify
 * reads one applyId as a Member, and joinVerifyAction sends that applyId with an Int status.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.JoinApp
import de.solmemex.browser.api.net.vo.Member
import de.solmemex.browser.api.net.vo.Node
import de.solmemex.browser.api.net.vo.NodeDetail
import de.solmemex.browser.api.net.vo.NodeStatus
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.Role
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/super/supernode/")
interface NodeApiService {
    @POST("acquireNodeList")
    fun getNodeList(): Observable<Result<List<Node>>>

    /**
     * The description goes out under the field remake, which updateNodeDesc also uses. The created
     * Node comes back in the reply.
     */
    @FormUrlEncoded
    @POST("createNode")
    fun createNode(@Field("nodeName") nodeName:String,@Field("remake") remake:String): Observable<Result<Node>>

    /**
     * Reads a NodeStatus from the nodeApplyRecord path for one nodeId.
     */
    @FormUrlEncoded
    @POST("nodeApplyRecord")
    fun nodeStatus(@Field("nodeId") nodeId:String): Observable<Result<NodeStatus>>

    @FormUrlEncoded
    @POST("joinNode")
    fun joinNode(@Field("nodeId") nodeId:String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("acquireMemberList")
    fun members(@Field("nodeId") nodeId:String): Observable<Result<List<Member>>>

    @FormUrlEncoded
    @POST("acquireNodeInfo")
    fun nodeDetail(@Field("nodeId") nodeId:String): Observable<Result<NodeDetail>>

    @FormUrlEncoded
    @POST("acquireApplyInfo")
    fun joinVerify(@Field("applyId") applyId:String): Observable<Result<Member>>

    /**
     * status is an Int sent as decimal text. The values it accepts are not defined in this
     * interface.
     */
    @FormUrlEncoded
    @POST("checkApply")
    fun joinVerifyAction(@Field("applyId") applyId:String,@Field("status") status:Int): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("acquireApplyList")
    fun requestJoinList(@Field("nodeId") nodeId:String): Observable<Result<List<JoinApp>>>

    @FormUrlEncoded
    @POST("updateNode")
    fun updateNodeDesc(@Field("nodeId") nodeId:String,@Field("remake") remake:String): Observable<Result<Any>>

    /**
     * Returns Role, like CardApiService.getUserRole, but from the supernode path and with no
     * fields.
     */
    @POST("queryUserType")
    fun queryRole(): Observable<Result<Role>>

}
