/*
 * Checks the draft box under Robolectric. Two new speed-evaluation orders left with back become
 * drafts in SpeedCarOrderRepository, and one of them is then pushed past its end time.
 * DraftActivity lists both drafts. A tap on the expired row only shows a toast and starts nothing,
 * while a tap on the valid row opens SpeedInfoActivity with that draft's GID. The delete button on
 * the expired row removes it from the adapter data and from the repository. The server field
 * carries the session from the login at the start of the test to AiSession.end after it.
 */
package com.calvitia.ecar.module.speedevaluate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.speedevaluate.draft.DraftActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        AiSession.end(server);
    }

    /** Drafts and their expiry: back on a new order saves a draft; an expired draft is refused but can be deleted. */
    @Test
    public void draftsReopenExpireAndDelete() {
        server = AiSession.login("demo");
        // Two passes give two drafts, with mileage i + 1, so 1 on the first draft and 2 on the
        // second.
        for (int i = 0; i < 2; i++) {
            SpeedInfoActivity info = SpeedInfoActivityTest.openNew();
            ((TextView) info.findViewById(R.id.edt_mileage)).setText(String.valueOf(i + 1));
            info.onBackPressed();
            assertEquals("已保存到草稿,稍后可到草稿箱里继续做本单哦~~", ShadowToast.getTextOfLatestToast());
        }
        SpeedCarOrderRepository repo = Injector.provideRepository(SpeedCarOrderRepository.class);
        // Reads the logged-in user's drafts, which must be exactly the two saved above.
        List<SpeedOrder> saved = repo.getEditCarOrderByUser(AccountManager.getUserId());
        assertEquals(2, saved.size());
        SpeedOrder expired = saved.get(0), valid = saved.get(1);
        // insertOrReplace writes the earlier end time back to the database so that DraftActivity
        // reads the expired state.
        expired.setEndTime(System.currentTimeMillis() - 1000);   // its days have run out
        expired.insertOrReplace();

        DraftActivity d = AiSession.open(DraftActivity.class, new Intent(RuntimeEnvironment.getApplication(), DraftActivity.class));
        // The count must contain 1, one fewer than the two drafts saved.
        assertTrue(((TextView) d.findViewById(R.id.tvaidraftCount)).getText().toString().contains("共有 1 个"));
        RecyclerView rv = d.findViewById(R.id.recyaidraft);
        // Without a layout pass the RecyclerView has no child views, and getChildAt below would
        // return null.
        AiSession.layOut(rv);
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // The row order is not assumed, so the expired draft is found by gid. With two rows the
        // valid draft is the other index: e = 0 gives v = 1, and e = 1 gives v = 0.
        int e = indexOf(rows, expired.getGid());
        int v = 1 - e;

        rv.getChildAt(e).findViewById(R.id.rl_linearout).performClick();
        assertEquals("该订单已失效，无法继续编辑", AiSession.toast());
        // No queued intent proves that the expired draft opened no screen.
        assertNull(shadowOf(d).getNextStartedActivity());
        rv.getChildAt(v).findViewById(R.id.rl_linearout).performClick();
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(SpeedInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(valid.getGid(), edit.getStringExtra("GID"));

        // The rows list read earlier must shrink from 2 to 1. The repository query then confirms
        // that the delete was stored as well.
        rv.getChildAt(e).findViewById(R.id.tvDelete_edittask_item).performClick();
        assertEquals(1, rows.size());
        assertEquals(1, repo.getEditCarOrderByUser(AccountManager.getUserId()).size());
    }

    /**
     * Casts each adapter row to SpeedOrder and compares gids. It returns -1 when nothing matches,
     * which would make v equal 2.
     */
    private static int indexOf(List<?> rows, String gid) {
        for (int i = 0; i < rows.size(); i++)
            if (((SpeedOrder) rows.get(i)).getGid().equals(gid))
                return i;
        return -1;
    }
}
