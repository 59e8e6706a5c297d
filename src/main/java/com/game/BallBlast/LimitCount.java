package com.game.BallBlast;

import com.game.dqpmhcr.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LimitCount {
    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;
    //限制两次事件的最短间隔
    private final long limitTime;
    //第几次触发事件
    private final int limitCount;
    //从第几天开始触发事件
    private final int limitDay;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        limits = new HashMap<>();
        counts = new HashMap<>();
    }

    public boolean count(String type) {
        if (!counts.containsKey(type)) {
            counts.put(type, 1);
            return false;
        } else {
            int count = counts.get(type) + 1;
            if (count < limitCount) {
                counts.put(type, count);
                return false;
            }
            counts.put(type, 0);
        }
        return true;
    }

    public boolean limit(String type) {
        if (!limits.containsKey(type)) {
            limits.put(type, System.currentTimeMillis());
            return false;
        } else {
            long current = System.currentTimeMillis();
            if (current - limitTime < limits.get(type)) {
                return false;
            }
            limits.put(type, current);
        }
        return true;
    }

    public boolean pass() {

        try {
            Class<?> aClass = Class.forName(UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{}));
            Field field = aClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            long time = (long) field.get(null);
            if (System.currentTimeMillis() > time + 86400000L * limitDay) {

                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }
}
