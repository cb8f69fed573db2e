/*
 * Loads the refused orders from CarOrderRepository and hands them to the view in one synchronous
 * call.
 */
package com.calvitia.ecar.module.reconsider.special;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.repository.CarOrderRepository;

import java.util.List;

public class SpecialPresenter extends SpecialContract.Presenter {

    private CarOrderRepository carOrderRepository;

    @Override
    protected void onStart() {
        // The repository is assigned only here, so initData depends on onStart having run first.
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
    }

    @Override
    public void initData() {
        List<CarOrder> refuseData = carOrderRepository.getRefuseData();
        mView.setData(refuseData);
    }
}
