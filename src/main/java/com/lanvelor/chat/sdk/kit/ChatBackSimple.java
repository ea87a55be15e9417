/*
 * Splits one result callback into two handlers: code 1 goes to onSucc, and every other code goes
 * to onFail with its message.
 */
package com.lanvelor.chat.sdk.kit;

public abstract class ChatBackSimple implements ChatBack {

    @Override
    public void onBack(int code, String msg, ChatParam params) {

        if( code == 1 ) {
            onSucc( params );
        } else {
            onFail( code, msg, params );
        }
    }
    
    public abstract void onSucc( ChatParam params );

    public abstract void onFail( int code, String msg, ChatParam params );

}
