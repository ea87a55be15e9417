// Stand-in for China Telecom's account SDK: receives each answer as JSON {result, msg, data}.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String json);
}
