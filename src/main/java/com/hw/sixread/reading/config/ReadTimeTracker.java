/*
 * Accumulates per-user reading time in the "CBREAD" SharedPreferences and submits a reading task
 * to the server once an hour has been reached. checkReadingTime stamps the start time and the
 * current user, discarding the total when the user has changed. addReadTime then adds the time
 * elapsed since that stamp. The next checkReadingTime sees the grown total, and at one hour it
 * submits the task asynchronously and zeroes the total.
 */
package com.hw.sixread.reading.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.hw.sixread.comment.http.HttpResult;
import com.hw.sixread.comment.http.RetrofitCreate;
import com.hw.sixread.reading.ReadingEnv;
import com.hw.sixread.reading.view.api.ReadingApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadTimeTracker {
    //累计时间
    public static void addReadTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("CBREAD", 0);
        long lastUpdateTime = settings.getLong("key_last_update_time", 0);
        long readSumTime = settings.getLong("key_read_sum_time", 0);
        // Elapsed time since the stamp written by checkReadingTime; a stamp of 1,000 and a current
        // time of 61,000 adds 60,000 ms.
        long currentReadTime = System.currentTimeMillis() - lastUpdateTime;
        readSumTime += currentReadTime;
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("key_read_sum_time", readSumTime);
        editor.commit();
    }

    //保存用户上次阅读时间，同时检测阅读时间
    public static void checkReadingTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("CBREAD", 0);
        SharedPreferences.Editor editor = settings.edit();

        String userId = settings.getString("key_user_id", "0");
        long readSumTime = settings.getLong("key_read_sum_time", 0);
        // A total saved under another user is dropped; the "0" default covers a first run with no
        // stored user.
        if (!ReadingEnv.getUserId().equals(userId)) {
            readSumTime = 0;
            editor.putLong("key_read_sum_time", 0);
            editor.commit();
        }
        editor.putLong("key_last_update_time", System.currentTimeMillis());
        editor.commit();
        editor.putString("key_user_id", ReadingEnv.getUserId());
        editor.commit();

        // 3,600,000 ms is 60 × 60 × 1000, one hour; readSumTime was read before the new stamp, so
        // only time from earlier addReadTime calls counts.
        if (readSumTime >= 3600000) {  //累计阅读满一小时后提交
            ReadTimeTracker.submitBookWormTask(context);
            // The total is cleared as soon as the request is enqueued, without waiting for its
            // result.
            editor.putLong("key_read_sum_time", 0);
            editor.commit();
        }
    }

    //提交任务完成
    private static void submitBookWormTask(final Context ctx) {
        final RetrofitCreate retrofitCreate = new RetrofitCreate(System.getProperty("sixread.other.url", "http://reader.example/Other/"));
        final ReadingApi api = retrofitCreate.getApi(ReadingApi.class);
        final Call<HttpResult<Object>> call = api.getReadTask(ReadingEnv.getUserId(),
                UrlNameMapper.getInstance().encode(ReadingEnv.getUserId() + "SIGN_SALT_PLACEHOLDER"), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // The toast needs both a parsed body and a true flag.
                if (result != null && result.isFlag()) {
                    Toast.makeText(ctx, "恭喜你已完成\"我是书虫\"任务", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }
}
