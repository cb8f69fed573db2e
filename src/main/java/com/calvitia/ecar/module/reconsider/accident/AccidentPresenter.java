/*
 * Loads the accident reconsideration list from ReconsiderRepository and passes it to the view. The
 * repository is obtained from Injector in onStart, so refresh relies on onStart having run first.
 */
package com.calvitia.ecar.module.reconsider.accident;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.repository.ReconsiderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;

import java.util.List;

public class AccidentPresenter extends AccidentContract.Presenter {
    private ReconsiderRepository reconsiderRepository;
    @Override
    protected void onStart() {
        reconsiderRepository = Injector.provideRepository(ReconsiderRepository.class);
    }

    @Override
    public void refresh(String responsible) {
        // The callback's onStart is empty, so the screen's own refresh indicator is the only sign
        // that loading is in progress.
        reconsiderRepository.getAccidentList(responsible, new DataCallback<List<ReconsiderEntity>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ReconsiderEntity> declarationAccidentApplicationList) {
                // The data is set before the refresh is finished, so the list has already been
                // updated when the refresh indicator stops.
                mView.setData(declarationAccidentApplicationList);
                mView.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view's data is left untouched and only the refresh is ended,
                // marked as unsuccessful.
                mView.finishRefresh(false);

            }
        });
    }
}
