/*
 * Drives the super-node screens under Robolectric. Each test starts activities from intents and
 * checks both the views and the records kept by AppServer and NodeEndpoints. Before each test the
 * server is started and reset and the recorded shares are cleared, so node ids and share counts
 * begin from the reset state. Every activity built through start() is kept in controllers and torn
 * down after the test. Moves between screens are checked through next(), which waits for the next
 * started intent and asserts its target class. List rows are read only after row() has forced a
 * layout.
 */
package de.solmemex.browser.activitys.node;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.solmemex.browser.R;
import de.solmemex.browser.Screens;
import de.solmemex.browser.utils.UserDataKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.AppServer;
import standin.NodeEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The super-node screens, started by their intents, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NodeJobsTest {

    /**
     * Address passed as the first argument of every setPower call here; the power values the
     * screens show are the ones set under it.
     */
    private static final String POWER = "0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77";
    private AppServer server;
    private NodeEndpoints nodes;
    /**
     * Every controller built by start(), so close() can pause, stop and destroy each of them after
     * the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void servers() {
        server = AppServer.start();
        // Started and reset for each test, so expectations such as the first created node getting
        // id "1" hold whatever earlier tests did.
        server.reset();
        nodes = NodeEndpoints.get();
        // The shared list records each ShareAction the app runs; clearing it lets the share test
        // count its entries from zero.
        ShareAction.getShared().clear();
    }

    @After
    public void close() {
        // Runs pause, stop and destroy in Android's lifecycle order; a screen the test already saw
        // finishing is still torn down here.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }


    /** A user with power on the chain, signed in on the device. */
    private AppServer.User signIn(String address, long power) {
        // Registers the address, gives it the power on the chain under POWER, then signs it in
        // through Screens and returns the user that call gives back.
        AppServer.User u = server.addUser(address);
        server.chain().setPower(POWER, address, BigInteger.valueOf(power));
        return Screens.signIn(u);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the test touches them.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Builds an explicit intent for the given screen with one string extra, such as "nodeId" set
     * to an id that NodeEndpoints returned.
     */
    private static Intent intent(Class<?> type, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    private static Intent next(Activity activity, Class<?> type) {
        // One-slot array so the lambda can keep the intent between polls: getNextStartedActivity
        // removes it from the queue, so once found it must not be asked for again.
        Intent[] found = new Intent[1];
        // Polls until any start is recorded; that first start is then checked, so an unexpected
        // screen fails the assertion instead of being skipped over.
        waitFor(() -> found[0] != null || (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric gives the list no real size, so it is measured and laid out at a fixed 1080 by
     * 1920 before the layout manager is asked for a row; a row outside that area comes back null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Returns -1 while no adapter is set, so a waitFor on a row count keeps polling instead of
     * failing on null.
     */
    private static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    // The list ranks nodes by power; join opens the join rules, a tap the members (super nodes are closed by date).
    @Test
    public void nodeListRanksNodesAndOpensJoinAndMembers() {
        // Alpha gets power 5 and Beta 90, added in that order; Beta showing at position 0 proves
        // the list sorts by power and not by insertion. The signed-in user owns no node, so
        // exactly two rows appear.
        String small = nodes.addNode(server.addUser("0x00000000000000000000000000000000000000a1"), "Alpha", "a");
        server.chain().setPower(POWER, "0x00000000000000000000000000000000000000a1", BigInteger.valueOf(5));
        String big = nodes.addNode(server.addUser("0x00000000000000000000000000000000000000b2"), "Beta", "b");
        server.chain().setPower(POWER, "0x00000000000000000000000000000000000000b2", BigInteger.valueOf(90));
        signIn("0x00000000000000000000000000000000000000c3", 1);

        NodeListActivity list = start(NodeListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NodeListActivity.class));
        waitFor(() -> rows(list, R.id.rvSuperNodeList) == 2);
        RecyclerView rv = list.findViewById(R.id.rvSuperNodeList);
        View first = row(rv, 0);
        assertEquals("Beta超级节点", ((TextView) first.findViewById(R.id.tvNodeListName)).getText().toString());
        assertEquals("90", ((TextView) first.findViewById(R.id.tvItemTotalHash)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnCreateNode).getVisibility());

        // Row 1 is Alpha, so its join button must pass the small node's id.
        row(rv, 1).findViewById(R.id.btnJoinNode).performClick();
        assertEquals(small, next(list, JoinNodeActivity.class).getStringExtra("nodeId"));
        // Tapping the row itself, not its join button, opens the members screen.
        first.performClick();
        assertEquals(big, next(list, NodeMemberActivity.class).getStringExtra("nodeId"));
        list.findViewById(R.id.btnCreateNode).performClick();
        next(list, CreateNodeRuleActivity.class);
    }

    // The rules come from the stand-in; the next step needs the box ticked.
    @Test
    public void createRulesLoadFromTheStandInAndNeedAgreement() {
        signIn("0x00000000000000000000000000000000000000a1", 1);
        CreateNodeRuleActivity rules = start(CreateNodeRuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateNodeRuleActivity.class));
        // The rules page is loaded from the server's own URL, so the WebView's last loaded URL is
        // server.url() plus the rules path.
        assertEquals(server.url() + "/about/creatRule.html", shadowOf((WebView) rules.findViewById(R.id.webviewNodeRule)).getLastLoadedUrl());

        // With the box unticked the tap only shows a toast and starts nothing.
        rules.findViewById(R.id.btnCreateNodeNext).performClick();
        assertEquals("请阅读并同意创建规则", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rules).getNextStartedActivity());
        ((CheckBox) rules.findViewById(R.id.cbNodeRole)).setChecked(true);
        rules.findViewById(R.id.btnCreateNodeNext).performClick();
        next(rules, CreateNodeActivity.class);
        // Moving on to the editor also finishes the rules screen.
        assertTrue(rules.isFinishing());
    }

    // Create a node, see its status as owner, open its members.
    @Test
    public void createdNodeShowsItsStatusAndMembers() {
        // Power 40 becomes both the node's total and the owner's share in the member list.
        AppServer.User owner = signIn("0x00000000000000000000000000000000000000a1", 40);
        CreateNodeActivity create = start(CreateNodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateNodeActivity.class));
        ((EditText) create.findViewById(R.id.edNodeName)).setText(" Odin ");
        ((EditText) create.findViewById(R.id.edNodeDesc)).setText("全网第一节点");
        // The name is typed with spaces around it; the status screen later shows it trimmed,
        // followed by the node suffix.
        create.findViewById(R.id.btnCreateNodeDet).performClick();
        Intent status = next(create, NodeStatusActivity.class);
        // The reset server hands out "1" as the first node id, and the status screen receives it
        // in the "nodeId" extra.
        assertEquals(Collections.singletonList("1"), nodes.nodeIds());
        assertEquals("1", status.getStringExtra("nodeId"));
        assertTrue(create.isFinishing());

        NodeStatusActivity screen = start(NodeStatusActivity.class, status);
        waitFor(() -> text(screen, R.id.tvStatusNodeName).equals("Odin超级节点"));
        assertEquals("人数(1)", text(screen, R.id.tvStatusNodeMembers));
        assertEquals("40", text(screen, R.id.tvStatusHash));
        assertEquals("全网第一节点", text(screen, R.id.tvNodeDesc));
        assertEquals(1, rows(screen, R.id.rvNodeProgress));
        // The owner sees the edit button (and the join-requests menu).
        waitFor(() -> screen.findViewById(R.id.ivBtnUpdateDesc).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tvStatusNodeMembers).performClick();
        // The intent the status screen started is run as a real activity so its member list can be
        // checked.
        NodeMemberActivity members = start(NodeMemberActivity.class, next(screen, NodeMemberActivity.class));
        waitFor(() -> rows(members, R.id.rvMemberList) == 1);
        View row = row(members.findViewById(R.id.rvMemberList), 0);
        assertEquals("算力值:40", ((TextView) row.findViewById(R.id.tvMemberHash)).getText().toString());
        // One member holding 40 of the node's 40 gives 40 / 40 = 100.00%, shown with two decimals.
        assertEquals("(约占比100.00%)", ((TextView) row.findViewById(R.id.tvMemberProportion)).getText().toString());
        assertEquals(Collections.singletonList(owner.user_id), nodes.memberIds("1"));
    }

    // The node editor in edit mode, from the owner's node status: the owner changes the description.
    @Test
    public void ownerEditsTheDescriptionFromTheStatusScreen() {
        AppServer.User owner = signIn("0x00000000000000000000000000000000000000a1", 1);
        // The node is made directly through NodeEndpoints, so only the edit path goes through the
        // screens.
        String id = nodes.addNode(owner, "Odin", "旧描述");
        NodeStatusActivity screen = start(NodeStatusActivity.class, intent(NodeStatusActivity.class, "nodeId", id));
        waitFor(() -> text(screen, R.id.tvNodeDesc).equals("旧描述"));
        // The edit button appears only once the screen knows the viewer is the owner, so it is
        // awaited before the tap.
        waitFor(() -> screen.findViewById(R.id.ivBtnUpdateDesc).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.ivBtnUpdateDesc).performClick();
        CreateNodeActivity edit = start(CreateNodeActivity.class, next(screen, CreateNodeActivity.class));
        // In edit mode the name is shown but locked; only the description can change.
        assertFalse(edit.findViewById(R.id.edNodeName).isEnabled());
        assertEquals("Odin", text(edit, R.id.edNodeName));
        ((EditText) edit.findViewById(R.id.edNodeDesc)).setText("新描述");
        edit.findViewById(R.id.btnCreateNodeDet).performClick();
        waitFor(edit::isFinishing);
        // The editor reports RESULT_OK and finishes; the new text is then read back from the
        // server with remake.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("新描述", nodes.remake(id));
    }

    // The stand-in refuses an empty name or description; the form stays and shows why.
    @Test
    public void emptyNameOrDescriptionIsRefused() {
        signIn("0x00000000000000000000000000000000000000a1", 1);
        CreateNodeActivity create = start(CreateNodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateNodeActivity.class));
        ((EditText) create.findViewById(R.id.edNodeDesc)).setText("描述");
        // Name left empty here; the refusal comes as a toast after the request, so it is awaited.
        create.findViewById(R.id.btnCreateNodeDet).performClick();
        waitFor(() -> "节点名称不能为空".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) create.findViewById(R.id.edNodeName)).setText("Odin");
        ((EditText) create.findViewById(R.id.edNodeDesc)).setText("  ");
        // A description of two spaces is refused like an empty one.
        create.findViewById(R.id.btnCreateNodeDet).performClick();
        waitFor(() -> "节点描述不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt created a node, closed the form or opened another screen.
        assertTrue(nodes.nodeIds().isEmpty());
        assertFalse(create.isFinishing());
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    // A user asks to join; the owner finds the request and approves it.
    @Test
    public void joinRequestIsApprovedByTheOwner() {
        // The owner is registered and given power without signing in, so the device's session
        // belongs to the joiner until the owner signs in later.
        AppServer.User owner = server.addUser("0x00000000000000000000000000000000000000a1");
        server.chain().setPower(POWER, owner.eth_address, BigInteger.valueOf(30));
        String id = nodes.addNode(owner, "Odin", "d");
        AppServer.User joiner = signIn("0x00000000000000000000000000000000000000b2", 10);

        JoinNodeActivity join = start(JoinNodeActivity.class, intent(JoinNodeActivity.class, "nodeId", id));
        assertEquals(server.url() + "/about/joinRule.html", shadowOf((WebView) join.findViewById(R.id.webviewJoin)).getLastLoadedUrl());
        join.findViewById(R.id.btnJoin).performClick();
        // Joining also needs its rules box ticked first.
        assertEquals("请阅读并同意加入规则", ShadowToast.getTextOfLatestToast());
        ((CheckBox) join.findViewById(R.id.cbJoin)).setChecked(true);
        join.findViewById(R.id.btnJoin).performClick();
        // A sent request lands on the node's status screen and leaves exactly one pending apply.
        assertEquals(id, next(join, NodeStatusActivity.class).getStringExtra("nodeId"));
        assertEquals(1, nodes.pending(id).size());

        // Switches the device to the owner, whose status menu offers the join requests.
        signIn(owner.eth_address, 30);
        NodeStatusActivity status = start(NodeStatusActivity.class, intent(NodeStatusActivity.class, "nodeId", id));
        waitFor(() -> text(status, R.id.tvStatusNodeName).equals("Odin超级节点"));
        // clickMenuItem runs the options item directly, without opening the menu.
        shadowOf(status).clickMenuItem(R.id.menu_joins);
        RequestJoinActivity requests = start(RequestJoinActivity.class, next(status, RequestJoinActivity.class));
        waitFor(() -> rows(requests, R.id.rvRequestJoin) == 1);
        View row = row(requests.findViewById(R.id.rvRequestJoin), 0);
        assertEquals(joiner.loginName, ((TextView) row.findViewById(R.id.tvJoinName)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tvJoinStatus)).getText().toString());
        row.performClick();

        JoinVerifyActivity verify = start(JoinVerifyActivity.class, next(requests, JoinVerifyActivity.class));
        waitFor(() -> text(verify, R.id.tvJvHash).equals("算力值:10"));
        // The node's power reads 40, the owner's 30 plus the applicant's 10.
        assertEquals("40", text(verify, R.id.tvJVNodeHash));
        verify.findViewById(R.id.btnJvPass).performClick();
        waitFor(verify::isFinishing);
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        // After approval the members are the owner then the joiner, and no request is pending.
        assertEquals(Arrays.asList(owner.user_id, joiner.user_id), nodes.memberIds(id));
        assertTrue(nodes.pending(id).isEmpty());
    }

    // The other branch: a refused request leaves the list and adds no member.
    @Test
    public void refusedRequestAddsNoMember() {
        AppServer.User owner = signIn("0x00000000000000000000000000000000000000a1", 1);
        String id = nodes.addNode(owner, "Odin", "d");
        // The request is made directly with addApply and the verify screen opened from its
        // "applyId", skipping the join screen.
        String apply = nodes.addApply(id, server.addUser("0x00000000000000000000000000000000000000b2"));
        JoinVerifyActivity verify = start(JoinVerifyActivity.class, intent(JoinVerifyActivity.class, "applyId", apply));
        waitFor(() -> text(verify, R.id.tvJvName).equals("0x00000000000000000000000000000000000000b2"));
        verify.findViewById(R.id.btnJvRefuse).performClick();
        waitFor(verify::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // Refusal keeps the owner as the only member and removes the request.
        assertEquals(Collections.singletonList(owner.user_id), nodes.memberIds(id));
        assertTrue(nodes.pending(id).isEmpty());
    }

    // The node's detail, and its invite poster shared to WeChat through the share service.
    @Test
    public void nodeDetailSharesTheInvitePoster() {
        AppServer.User owner = signIn("0x00000000000000000000000000000000000000a1", 25);
        String id = nodes.addNode(owner, "Odin", "d");
        // A package named com.tencent.mm is installed in Robolectric's package manager, so WeChat
        // counts as present on the device.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        NodeDetailActivity detail = start(NodeDetailActivity.class, intent(NodeDetailActivity.class, "nodeId", id));
        // One member with power 25 gives the totals shown for people and power.
        waitFor(() -> text(detail, R.id.tvNDTP).equals("总人数1"));
        assertEquals("总算力25", text(detail, R.id.tvNDTH));
        assertEquals(owner.loginName, text(detail, R.id.tvNDON));

        ((Button) detail.findViewById(R.id.btnInviteIntoNode)).performClick();
        // Each tap on invite opens a new share dialog, and ShadowDialog.getLatestDialog returns
        // that newest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareToWechart).performClick();
        waitFor(() -> ShareAction.getShared().size() == 1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getShared().get(0).getPlatform());
        ((Button) detail.findViewById(R.id.btnInviteIntoNode)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareToSina).performClick();
        // The second share adds a second entry, so index 1 holds Sina while index 0 still holds
        // WeChat.
        waitFor(() -> ShareAction.getShared().size() == 2);
        assertEquals(SHARE_MEDIA.SINA, ShareAction.getShared().get(1).getPlatform());
    }
}
