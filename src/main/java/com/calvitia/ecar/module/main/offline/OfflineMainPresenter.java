/*
 * Reads the logged-in account from AccountManager on each call instead of keeping its own copy,
 * and turns the account's list of task types into a single view call.
 */
package com.calvitia.ecar.module.main.offline;

import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.PreOrNormal;
import com.calvitia.ecar.manager.AccountManager;

import java.util.List;

public class OfflineMainPresenter extends OfflineMainContract.Presenter {
    @Override
    protected void onStart() {
        mView.showUserInfo(AccountManager.getAccount());
    }

    @Override
    public void checkOrderType(){
        Account account = AccountManager.getAccount();
        List<PreOrNormal> preOrNormals = account.getPreOrNormals();
        // An empty list shows the no-permission error. Exactly one entry skips the dialog and
        // opens that type directly. Two or more entries show the selection dialog.
        if(preOrNormals.size()>0){
            if(preOrNormals.size()>1){
                mView.showNewTaskSelect(preOrNormals);
            }else{
                PreOrNormal normal = preOrNormals.get(0);
                // Defaults to type 1 when the key is missing or not numeric. Key "3" gives 3; key
                // "a" throws NumberFormatException, which is printed and leaves the type at 1.
                int key = 1;
                try{
                    key = Integer.parseInt(normal.getKey());
                }catch (Exception e){
                    e.printStackTrace();
                }
                mView.intoNewTask(key);
            }
        }else{
            mView.showErrorDialog("贵司未开通新建评估单的权限，请联系在线客服开通");
        }
    }

    @Override
    void selectType(int i) {
        Account account = AccountManager.getAccount();
        // Position i indexes the account's list as it is now, so that list must still be in the
        // order the dialog was built from.
        PreOrNormal preOrNormal = account.getPreOrNormals().get(i);
        int key = 1;
        try{
            key = Integer.parseInt(preOrNormal.getKey());
        }catch (Exception e){
            e.printStackTrace();
        }
        mView.intoNewTask(key);
    }
}
