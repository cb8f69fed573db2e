/*
 * Holds the year and month lists behind the car-time picker. getData loads years for a city into
 * yearList and hands them to the view. A year tap stores its index and rebuilds monthList. A month
 * tap joins the stored year and the chosen month into the result. Calls must follow that order,
 * because each step reads lists filled by the one before.
 */
package com.calvitia.ecar.module.cartime;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardTimePresenter extends CardTimeContract.Presenter {

    private ValueAddRespository respository;
    /**
     * The same list instance is passed to the view, so it is cleared and refilled rather than
     * replaced.
     */
    private List<String> yearList = new ArrayList<>();
    private ArrayList<String> monthList = new ArrayList<>();
    /**
     * Set by firstItemOnclick and read by secondItemOnclick to recover the chosen year.
     */
    private int yearIndex;

    @Override
    protected void onStart() {
        // The repository is created in onStart, so getData works only after the presenter has
        // started.
        respository = Injector.provideRepository(ValueAddRespository.class);
    }


    @Override
    public void getData(String cityId) {
        respository.getCardTime(cityId, new EmptyDataCallback<List<String>>() {
            @Override
            public void onStart() {
                // Shows the loading dialog before the request, and onSuccess dismisses it after
                // the years reach the view.
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<String> list) {
                yearList.clear();
                yearList.addAll(list);
                mView.initFirstAdapter(yearList);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    @Override
    public void firstItemOnclick(int position) {
        yearIndex = position;
        monthList.clear();

        int monthIndex;
        Calendar calendar = Calendar.getInstance();
        // The year string must parse as an integer, or this throws. For the current year, months
        // run only up to the present one: Calendar.MONTH is zero-based, so in the fourth month
        // monthIndex is 3 and the list becomes "1" to "4".
        if (Integer.parseInt(yearList.get(yearIndex)) == calendar.get(Calendar.YEAR) || yearList.get(yearIndex).equals(calendar.get(Calendar.YEAR))) {
            monthIndex = calendar.get(Calendar.MONTH);
            for (int i = 0; i <= monthIndex; i++) {
                monthList.add(i + 1 + "");
            }

        } else {
            // Any other year offers all twelve months.
            monthList.add("1");
            monthList.add("2");
            monthList.add("3");
            monthList.add("4");
            monthList.add("5");
            monthList.add("6");
            monthList.add("7");
            monthList.add("8");
            monthList.add("9");
            monthList.add("10");
            monthList.add("11");
            monthList.add("12");
        }
        mView.initSecondAdapter(monthList);

    }

    @Override
    public void secondItemOnclick(int position) {
        // The position indexes the monthList built by the last year tap, and months are not
        // zero-padded, so month 3 gives "<year>-3".
        String year = yearList.get(yearIndex);
        String month = monthList.get(position);
        mView.setReusult(year + "-" + month);
    }


}
