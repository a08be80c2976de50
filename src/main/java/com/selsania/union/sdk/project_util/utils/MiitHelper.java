/*
 * Receives device identifiers from the miitmdid SDK: CallFromReflect starts MdidSdkHelper.InitSdk
 * with this object as listener, and OnSupport stores the OAID it gets in OAIDUtil.oaid for other
 * code to read. getDeviceIds turns a result code into a yes-or-no answer.
 */
package com.selsania.union.sdk.project_util.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private  IdentifierCallback _listener;

    /**
     * Shared instance built with the no-arg constructor, so its _listener is null.
     */
    private static volatile MiitHelper instance;
    public  MiitHelper(){

    }

    public MiitHelper(IdentifierCallback listener) {
        this._listener = listener;
    }

    public static MiitHelper getInstance() {
        if (instance == null) {
            synchronized (MiitHelper.class) {
                if (instance == null) {
                    instance = new MiitHelper();
                }
            }
        }
        return instance;
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier leaves OAIDUtil.oaid unchanged.
        if(idSupplier!=null) {
            OAIDUtil.oaid=idSupplier.getOAID();
        }
    }

    private int DirectCall(Context cxt) {
         return 0;
    }

    public int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    public boolean getDeviceIds(Context context){
        // Worked: DirectCall gives 0, which matches none of the listed codes, so ans becomes true.
        int code = DirectCall(context);
        boolean ans=false;
        // codes returned by MdidSdkHelper.InitSdk
        if (code != 1008612
                && code != 1008613
                && code != 1008611){
            if (code == 1008614){
                ans=true;
            }else if(code != 1008615){
                ans=true;
            }
        }

        return ans;
    }


}
