/*
 * Fetches notices through ValueAddRespository, keeps them in one list sorted by time, and pushes
 * that list to the view. Tap positions are resolved against the same list. The repository is
 * obtained in onStart, so initData must run after it.
 */
package com.calvitia.ecar.module.notice;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.NoticeInfo;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NoticePresenter extends NoticeContract.Presenter {

    private ValueAddRespository mRespository;

    /**
     * The same list object is passed to the view on every load and backs the lookups in
     * toH5Detail, so it is cleared and refilled in place rather than replaced.
     */
    private List<NoticeInfo> noticeInfos = new ArrayList<>();

    @Override
    protected void onStart() {
        mRespository = Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    public void reFleshData() {
        initData();
    }

    @Override
    public void initData() {
        mRespository.getNotice(new EmptyDataCallback<List<NoticeInfo>>() {
            @Override
            public void onSuccess(List<NoticeInfo> data) {
                noticeInfos.clear();
                noticeInfos.addAll(data);
                // Sorts in ascending order using the natural ordering of getTime's values.
                Collections.sort(noticeInfos, new Comparator<NoticeInfo>() {
                    @Override
                    public int compare(NoticeInfo o1, NoticeInfo o2) {
                        return o1.getTime().compareTo(o2.getTime());
                    }
                });
                mView.setAdapterData(noticeInfos);
                // The loading dialog shown in the callback's onStart is dismissed here, after the
                // view has received the data.
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }


    @Override
    public void toH5Detail(int position) {
        // position must index this list; after a refresh it refers to the newly sorted contents.
        mView.toH5Detail(noticeInfos.get(position));
    }
}
