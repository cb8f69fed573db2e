/*
 * Keeps the picture list and current index read from the launch intent. After a position change it
 * recomputes the title and the retake label, and decides which of previous, next and retake are
 * shown. initData must run after onStart, because it queries the repository fetched there.
 */
package com.calvitia.ecar.module.browse.pic;

import android.content.Intent;
import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.repository.database.OrderDatabase;

import java.util.ArrayList;

public class BrowsePicPresenter extends BrowsePicContract.Presenter {

    private int index;
    private ArrayList<RecyclerEntity> datas;
    private String gid;
    private CarOrder carOrder;
    private OrderDatabase orderDatabase;
    private int entranceModel;
    private ArrayList<ExamplesImg> examplesImgs;

    @Override
    protected void onStart() {
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
    }

    @Override
    public void initData() {
        Intent intent = mView.getMyActivity().getIntent();
        datas = (ArrayList<RecyclerEntity>) intent.getSerializableExtra("datas");
        gid = intent.getStringExtra("gid");
        index = intent.getIntExtra("index", 0);
        entranceModel = intent.getIntExtra("entranceModel", 1);
        examplesImgs = (ArrayList<ExamplesImg>) intent.getSerializableExtra("EXAMPLE_LIST");
        carOrder = orderDatabase.getEntityByGid(gid);
        // A null or empty list closes the screen at once. Otherwise refreshTxt runs before refresh
        // and reads datas.get(index), so the index extra must lie in 0..size-1.
        if(datas != null && datas.size() > 0){
            refreshTxt();
            mView.refresh(datas, index);
        }else {
            mView.getMyActivity().finish();
        }
    }

    private void refreshTxt() {
        // Each entry's payload is cast to PicEntity; a task file means the picture already exists.
        PicEntity t = (PicEntity) datas.get(index).t;
        TaskFile taskFile = t.getTaskFile();
        if (taskFile != null) {
            if (taskFile.getIsOffLinePic() == true) {
                // Offline pictures get a position counter: index 2 of 5 items gives 'name( 3 / 5
                // )'.
                mView.setTitle(taskFile.getName() + "( " + (index + 1) + " / " + datas.size() + " )");
            } else {
                mView.setTitle(taskFile.getName());
            }
            mView.setReTakeBtnName("重拍");
        } else {
            // Without a task file, the name comes from the shot plan item and the button gets the
            // shoot label instead of the retake label.
            mView.setTitle(t.getShotPlanItem().getName());
            mView.setReTakeBtnName("拍摄");
        }
        // With a single item both arrows are hidden, since index 0 is both first and last.
        mView.setNextBtn(index == datas.size() - 1 ? View.GONE : View.VISIBLE);
        mView.setPreBtn(index != 0 ? View.VISIBLE : View.GONE);
        judgeTaskFileState();
    }

    @Override
    public void switchPager(int index) {
        // Positions at or past the end are ignored and index stays unchanged.
        if (datas.size() > index) {
            this.index = index;
            refreshTxt();
        }
    }

    @Override
    public void retake() {
        mView.intoCamera(datas,index,gid,examplesImgs);
        mView.getMyActivity().finish();
    }

    @Override
    public void switchNext() {
        // There is no bound check; this relies on Next being hidden on the last picture. The title
        // changes only if the pager reports the page through switchPager.
        index++;
        mView.currentPager(index);
        mView.setNextBtn(index == datas.size() - 1 ? View.GONE : View.VISIBLE);
        mView.setPreBtn(index != 0 ? View.VISIBLE : View.GONE);
        if (index < datas.size())
            judgeTaskFileState();
    }

    @Override
    public void switchPre() {
        // Likewise relies on Pre being hidden at index 0 to keep index from going negative.
        index--;
        mView.currentPager(index);
        mView.setNextBtn(index == datas.size() - 1 ? View.GONE : View.VISIBLE);
        mView.setPreBtn(index != 0 ? View.VISIBLE : View.GONE);
        judgeTaskFileState();
    }

    private void judgeTaskFileState() {
        // Only entranceModel decides visibility; 1, which is also the default when the extra is
        // absent, hides retake.
        if(entranceModel == 1){
            mView.setReTakeBtnVisiable(View.GONE);
        }else {
            mView.setReTakeBtnVisiable(View.VISIBLE);
        }
    }
}
