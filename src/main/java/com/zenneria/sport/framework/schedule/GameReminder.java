package com.zenneria.sport.framework.schedule;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenneria.sport.framework.R;

/**
 * A reminder of an upcoming game. The constructor sets an alarm for triggerAtMillis; the alarm comes
 * back to this receiver (declared in the manifest), which shows reminder_notification_message.
 * gameInfo holds "appName", "opponent" and "time".
 */
public class GameReminder extends BroadcastReceiver {

    private static final String CHANNEL = "game_reminders";

    public GameReminder() {
    }

    public GameReminder(Context context, Bundle gameInfo, long triggerAtMillis) {
        Intent intent = new Intent(context, GameReminder.class);
        intent.putExtras(gameInfo);
        // One alarm per game time, so reminders for two games do not replace each other.
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) (triggerAtMillis / 1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String appName = intent.getStringExtra("appName");
        String message = context.getString(R.string.reminder_notification_message,
                intent.getStringExtra("opponent"), intent.getStringExtra("time"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icn_notifications)
                .setContentTitle(appName)
                .setContentText(message)
                .build();
        manager.notify(message.hashCode(), notification);
    }
}
