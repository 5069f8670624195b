/*
 * Node requests, all through one service built in the constructor: role lookup, listing, creating
 * and joining nodes, status, members, join applications and their verification, and description
 * updates. Each call applies the shared scheduler transform. Two calls also set preference flags:
 * status clears isRefreshNode and a verify action sets isVerifyAction.
 */
package de.solmemex.browser.model;

import de.solmemex.browser.api.net.NodeApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.JoinApp;
import de.solmemex.browser.api.net.vo.Member;
import de.solmemex.browser.api.net.vo.Node;
import de.solmemex.browser.api.net.vo.NodeDetail;
import de.solmemex.browser.api.net.vo.NodeStatus;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.Role;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.SPUtilKt;

import io.reactivex.Observable;

import java.util.List;

public class NodeModel extends BaseModel {
    private NodeApiService nodeApiService;

    public NodeModel() {
        nodeApiService = ApiBuilder.buildService(NodeApiService.class);
    }

    public Observable<Result<Role>> queryNodeRole() {
        return nodeApiService.queryRole()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Node>>> getNodeList() {
        return nodeApiService.getNodeList()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Node>> createNode(String nodeName, String nodeDesc) {
        return nodeApiService.createNode(nodeName, nodeDesc)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> joinNode(String nodeId) {
        return nodeApiService.joinNode(nodeId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<NodeStatus>> nodeStatus(String id) {
        // The flag is cleared as soon as this method is called, before any subscription or
        // response. It is therefore false even if the request later fails or is never subscribed.
        SPUtilKt.put("isRefreshNode", false);
        return nodeApiService.nodeStatus(id)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Member>>> members(String id) {
        return nodeApiService.members(id)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<JoinApp>>> requestJoinList(String id) {
        return nodeApiService.requestJoinList(id)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Member>> joinVerify(String id) {
        return nodeApiService.joinVerify(id)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> joinVerifyAction(String id, int action) {
        return nodeApiService.joinVerifyAction(id, action)
                .compose(RxSchedulers.ioMain())
                .map(result -> {
                    SPUtilKt.put("isVerifyAction", true);
                    return result;
                });
    }

    public Observable<Result<Object>> updateNodeDesc(String id, String desc) {
        return nodeApiService.updateNodeDesc(id, desc)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<NodeDetail>> nodeDetail(String id) {
        return nodeApiService.nodeDetail(id)
                .compose(RxSchedulers.ioMain());
    }


}
