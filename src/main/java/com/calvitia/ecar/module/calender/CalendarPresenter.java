/*
 * Fills the calendar screen from the account's cached AboutWorkTime, or fetches holiday dates when
 * no cache exists. On the fetch path, getHoliday's callback hands the JSON to handelList.
 * handelList splits the records by type, stores the lists in the account and pushes them to the
 * view. On the cached path, init pushes the stored lists and builds the two time strings from the
 * work-time map. onStart must have set the repository before init needs the fetch.
 */
package com.calvitia.ecar.module.calender;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.AboutWorkTime;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.HolidayInfo;
import com.calvitia.ecar.entity.WorkTime;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.ExclusiveServiceRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarPresenter extends CalendarContract.Presenter {

    private ExclusiveServiceRespository respository;

    @Override
    protected void onStart() {
        // getHoliday depends on this field, so onStart has to run before init takes the fetch
        // path.
        respository = Injector.provideRepository(ExclusiveServiceRespository.class);
    }

    @Override
    public void init() {
        Account account = AccountManager.getAccount();
        // The fetch path sets only the calendar marks; neither time text is set on this path.
        if (account.getAboutWorkTime() == null) {
            getHoliday();
        } else {
            AboutWorkTime wt = account.getAboutWorkTime();
            mView.setHoliday(account.getAboutWorkTime().getXiuList(), account.getAboutWorkTime().getBanList(), account.getAboutWorkTime().getZhiList());
            System.out.print(wt.toString());

            Map<Integer, WorkTime> map = account.getAboutWorkTime().getWorkTimeMap();

            // With no work-time entries, the assess text becomes "--" and the duty text is left
            // unchanged.
            if (map == null || map.size() == 0) {
                mView.setAssessTime("--");
                return;
            }
            StringBuilder builder = new StringBuilder();
            StringBuilder builder2 = new StringBuilder();
            builder.append("上班时间为");
            builder2.append("值班时间为");

            // key 1 is the regular shift, key 2 the on-duty shift
            for (int i = 0; i < map.size(); i++) {
                // Entries are looked up by Integer 0 through size-1. For example, entries 0 (key
                // 1, morning start "08:30") and 1 (key 1, afternoon end "17:30") give the assess
                // text the code "08:30--17:30". The range reads start--end only when the start
                // entry has the lower index.
                WorkTime workTime = map.get(i);
                if (workTime.getName().equalsIgnoreCase("上午上班") && workTime.getKey() == 1) {
                    builder.append(workTime.getCode());
                    builder.append("--");
                } else if (workTime.getName().equalsIgnoreCase("下午下班") && workTime.getKey() == 1) {
                    builder.append(workTime.getCode());
                } else if (workTime.getName().equalsIgnoreCase("上午上班") && workTime.getKey() == 2) {
                    builder2.append(workTime.getCode());
                    builder2.append("--");
                } else if (workTime.getName().equalsIgnoreCase("下午下班") && workTime.getKey() == 2) {
                    builder2.append(workTime.getCode());
                }
            }
            builder.append(",按时效要求出单");
            builder2.append(",评估师轮岗值班，出单时间稍微延迟");
            mView.setAssessTime(builder.toString());
            mView.setZhiTime(builder2.toString());
        }
    }

    private void getHoliday() {

        // The "0" argument is passed through as given. On error, every mark is removed from the
        // calendar.
        respository.getHoliday("0", new DataCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                handelList(data);
            }

            @Override
            public void onError(Throwable e) {
                mView.cleanMarks();
            }
        });
    }

    private void handelList(String data) {
        List<HolidayInfo> hlist = JsonUtils.json2List(data, HolidayInfo.class);
        // An unparsable or empty response returns early, leaving both the cache and the view
        // unchanged.
        if (hlist == null || hlist.size() == 0) {
            return;
        }
        List<String> xiuList = new ArrayList<>();
        List<String> banList = new ArrayList<>();
        List<String> zhiList = new ArrayList<>();
        int size = hlist.size();
        for (int i = 0; i < size; i++) {
            HolidayInfo info = hlist.get(i);
            // Records with any type other than 0, 1 or 2 are dropped.
            if (info.getType() == 0) {
                xiuList.add(info.getHolidaydate());
            } else if (info.getType() == 1) {
                banList.add(info.getHolidaydate());
            } else if (info.getType() == 2) {
                zhiList.add(info.getHolidaydate());
            }
        }
        // Creates the cache object if it is absent, so the next init takes the cached path instead
        // of fetching again.
        if (AccountManager.getAccount().getAboutWorkTime() == null)
            AccountManager.getAccount().setAboutWorkTime(new AboutWorkTime());
        AccountManager.getAccount().getAboutWorkTime().setXiuList(xiuList);
        AccountManager.getAccount().getAboutWorkTime().setBanList(banList);
        AccountManager.getAccount().getAboutWorkTime().setZhiList(zhiList);
        mView.setHoliday(xiuList, banList, zhiList);
    }


}
