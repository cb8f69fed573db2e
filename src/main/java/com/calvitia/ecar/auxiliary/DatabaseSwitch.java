/*
 * Moves account, order and task-file rows out of the old SQLite file into the new storage. Each
 * row is deleted from the old file once it has been copied. `startSwitchAccount` copies every
 * account and then drops the old account table. `startSwitchCarOrder` copies only the current
 * user's orders, and with each order its task files, inside one transaction on the old file. Both
 * methods do nothing when the old file does not exist. The order migration reads the logged-in
 * account, so it needs one to be present.
 */
package com.calvitia.ecar.auxiliary;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.utils.app.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

// 清空不用的旧数据库的数据，移动到新的数据库
public class DatabaseSwitch {

    // 旧数据库名称
    public final static String OLD_DB_NAME = "ecar.db";

    /**
     * Column order matters: `switchAccountInfo` reads the cursor by index, and index 1 is the
     * password.
     */
    public static String[] accountItems = {
            "loginname",
            "password",
            "companyName",
            "loginTime",
            "userId"};

    /**
     * Column order matters: `switichOrderInfo` reads each column by its position, from 0 for
     * `tradeId` to 32 for `rejectendTime`.
     */
    public static String[] carOrderItems = {
            "tradeId",
            "gid",
            "stockplace",
            "tradeprice",
            "shotplanid",
            "loantype",
            "loanTypeName",
            "createTime",
            "istate",
            "cacheState",
            "downloadState",
            "taskState",
            "plateno",
            "vin",
            "engineNo",
            "brandModel",
            "owner",
            "issueDate",
            "registerDate",
            "ownerAddress",
            "useCharacter",
            "vehicleType",
            "refusereason",
            "user_tel",
            "user_phonecode",
            "coverSn",
            "maxregdate",
            "minregdate",
            "tradeType",
            "sumbittime",
            "expectedTime",
            "rejectTime",
            "rejectendTime"};

    /**
     * Column order matters: `changeTaskFile` reads each column by its position, from 0 for `name`
     * to 15 for `latitude`.
     */
    public static String[] taskItems = {
            "name",
            "sn",
            "md5",
            "type",
            "videoTime",
            "filePath",
            "serverPath",
            "state",
            "fileSize",
            "rejectreason",
            "need",
            "shottime",
            "bucketName",
            "objectKey",
            "longitude",
            "latitude"
    };

    // 开始进行账号的切换数据
    public static void startSwitchAccount() {
        // The path comes from the foreground activity, so an activity must be running when this is
        // called.
        String oldPath = AppManager.currentActivity().getDatabasePath(OLD_DB_NAME).getPath();
        if (FileUtils.isFileExist(oldPath)) {
            SQLiteDatabase oldDB = SQLiteDatabase.openDatabase(oldPath, null, SQLiteDatabase.OPEN_READWRITE);
            switchAccountInfo(accountItems, oldDB);
            oldDB.close();
        }
    }

    // 开始进行订单数据数据的切换数据
    public static void startSwitchCarOrder() {
        // The old database path is looked up through the application and not the activity, but an
        // activity is still needed to reach it.
        Application app = AppManager.currentActivity().getApplication();
        Account account = AccountManager.getAccount();
        String oldPath = app.getDatabasePath(OLD_DB_NAME).getPath();
        if (FileUtils.isFileExist(oldPath)) {
            SQLiteDatabase oldDB = SQLiteDatabase.openDatabase(oldPath, null, SQLiteDatabase.OPEN_READWRITE);
            switichOrderInfo(carOrderItems, oldDB, account);
            oldDB.close();
        }
    }

    private static void switichOrderInfo(String[] carOrderItems, SQLiteDatabase sqLiteDatabase, Account account) {
        // The deletions of old rows are committed only if every order and its files are copied
        // without error. Any exception leaves the transaction unmarked, so `endTransaction` rolls
        // the deletions back. Writes to the new storage are outside this transaction.
        sqLiteDatabase.beginTransaction();
        try {
            ShotPlanDatabase shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
            // Only rows whose `userId` matches the logged-in account are read. Orders of other
            // accounts stay in the old table.
            Cursor cursor = sqLiteDatabase.query("carTrade", carOrderItems, "userId=?", new String[]{account.getUserId() + ""}, null, null, null);
            List<CarOrder> orders = new ArrayList<>();
            while (cursor.moveToNext()) {
                CarOrder order = new CarOrder();
                order.setUserId(account.getUserId());
                order.setTradeId(cursor.getString(0));
                order.setGid(cursor.getString(1));
                order.setStockplace(cursor.getString(2));
                // The price is converted by `getPrice` and not copied straight from column 3.
                order.setTradeprice(getPrice(cursor));
                order.setPlanid(cursor.getInt(4));
                order.setLoantypeId(cursor.getInt(5));
                order.setLoanTypeName(cursor.getString(6));
                order.setCreateTime(cursor.getLong(7));
                order.setIstate(cursor.getInt(8));
                order.setCacheState(cursor.getInt(9));
                order.setDownloadState(cursor.getInt(10));
                order.setTaskState(cursor.getInt(11));
                order.setPlateno(cursor.getString(12));
                order.setVin(cursor.getString(13));
                order.setEngineNo(cursor.getString(14));
                order.setBrandModel(cursor.getString(15));
                order.setOwner(cursor.getString(16));
                order.setIssueDate(cursor.getString(17));
                order.setRegisterDate(cursor.getString(18));
                order.setOwnerAddress(cursor.getString(19));
                order.setUseCharacter(cursor.getString(20));
                order.setVehicleType(cursor.getString(21));
                order.setRefusereason(cursor.getString(22));
                order.setUser_tel(cursor.getString(23));
                order.setUser_phonecode(cursor.getString(24));
                order.setCoverSn(cursor.getInt(25));
                order.setMaxregdate(cursor.getString(26));
                order.setMinregdate(cursor.getString(27));
                order.setTradeType(cursor.getInt(28));
                order.setSubmitTime(cursor.getLong(29));
                order.setExpectedTime(cursor.getLong(30));
                order.setRejectTime(cursor.getLong(31));
                order.setRejectendTime(cursor.getLong(32));
                // The end time is the create time plus the account's validity in days, converted
                // to milliseconds. For example a validity of "7" adds 7 × 86400000 = 604800000 ms,
                // and a blank validity gives an end time equal to the create time. Text that is
                // not a number makes `Long.valueOf` throw, which aborts the whole migration.
                order.setEndTime(order.getCreateTime() + Long.valueOf(StringUtils.isBlank(account.getOrderValidTime()) ? "0" : account.getOrderValidTime()) * 24 * 60 * 60 * 1000);

                // The shot plan is looked up in the new repository by user and plan id. If no plan
                // is found, `maxAdd` keeps its default value.
                ShotPlan OrderShotPlan = shotPlanDatabase.getShotPlansById(account.getUserId(), order.getPlanid());
                if (OrderShotPlan != null){
                    order.setMaxAdd(OrderShotPlan.getMaxAdd());
                }


                // The order's files are moved before the order row is deleted. If this throws, the
                // order row is kept and the transaction rolls back.
                changeTaskFile(sqLiteDatabase, order);
                sqLiteDatabase.delete("carTrade", "gid=?", new String[]{order.getGid()});
                orders.add(order);
            }
            // All collected orders are saved in one call, and only after the loop finishes.
            CarOrder.saveCarOrders(orders);
            sqLiteDatabase.setTransactionSuccessful();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Converts the stored price to units of ten thousand with integer division, so "125000"
     * becomes "12". Text that is not a number is returned unchanged, and a null value makes
     * `Long.valueOf` throw, so null is returned.
     */
    private static String getPrice(Cursor orcerCursor) {
        String price = orcerCursor.getString(3);
        try {
            price = "" + (Long.valueOf(price) / 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }


    // 切换文件的数据的时候
    private static void changeTaskFile(SQLiteDatabase sqLiteDatabase, CarOrder carOrder) {
        try {
            // Only the task files whose `gid` matches the order are read; each one gets the
            // order's `gid` and `tradeId`.
            Cursor cursor = sqLiteDatabase.query("taskfile", taskItems, "gid=?", new String[]{carOrder.getGid()}, null, null, null);
            List<TaskFile> taskFiles = new ArrayList<>();
            while (cursor.moveToNext()) {
                TaskFile taskFile = new TaskFile();
                taskFile.setGid(carOrder.getGid());
                taskFile.setTradeId(carOrder.getTradeId());
                taskFile.setName(cursor.getString(0));
                taskFile.setSn(cursor.getInt(1));
                taskFile.setMd5(cursor.getString(2));
                taskFile.setType(cursor.getInt(3));
                taskFile.setVideoTime(cursor.getInt(4));
                taskFile.setFilePath(cursor.getString(5));
                taskFile.setServicePath(cursor.getString(6));
                taskFile.setState(cursor.getInt(7));
                taskFile.setFileSize(cursor.getLong(8));
                taskFile.setRejectreason(cursor.getString(9));
                taskFile.setNeed(cursor.getInt(10));
                taskFile.setShottime(cursor.getLong(11));
                taskFile.setBucketName(cursor.getString(12));
                taskFile.setObjectKey(cursor.getString(13));
                taskFile.setLongitude(cursor.getDouble(14));
                taskFile.setLatitude(cursor.getDouble(15));
                taskFiles.add(taskFile);
                // Each file row is deleted by `gid` and `sn` as soon as it has been copied into
                // the list.
                sqLiteDatabase.delete("taskfile", "gid=? and sn=?", new String[]{carOrder.getGid(), taskFile.getSn() + ""});
            }
            TaskFile.insertOrReplaceInTx(taskFiles);
            cursor.close();
        } catch (Exception e) {
            // The failure is rethrown, not swallowed, so that the caller's catch skips
            // `setTransactionSuccessful` and the deletions are undone.
            throw new RuntimeException(e);
        }

    }

    // 切换账号的数据
    private static void switchAccountInfo(String[] accountItems, SQLiteDatabase sqLiteDatabase) {
        try {
            // No filter is applied, so every stored account is copied, not just the logged-in one.
            Cursor cursor = sqLiteDatabase.query("account", accountItems, null, null, null, null, null);
            List<Account> accounts = new ArrayList<>();
            while (cursor.moveToNext()) {
                Account account = new Account();
                account.setLoginname(cursor.getString(0));
                // The stored password is Base64 text and is decoded with the `CRLF` flag. A null
                // value throws, so nothing is saved and the table is kept.
                account.setUserpass(new String(Base64.decode(cursor.getString(1).getBytes(), Base64.CRLF)));
                account.setCompanyname(cursor.getString(2));
                account.setLoginTime(cursor.getLong(3));
                account.setUserId(cursor.getLong(4));
                accounts.add(account);
            }
            cursor.close();
            // The old table is dropped only after the accounts are saved. A second call fails at the
            // query, and the exception is caught and printed.
            Account.saveAccounts(accounts);
            sqLiteDatabase.execSQL("drop table account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
