/*
 * Keeps a process-wide stack of open activities in the order they were pushed, so other code can
 * read the top one, check whether a login or splash screen is open, and finish activities by
 * class. The stack lives in a static field that is created on the first push, and the instance
 * from getInstance holds no state of its own. The read-only methods, finishAll and returnTo accept
 * a stack that was never created. The other removal and finish methods expect at least one push to
 * have happened.
 */
package com.mivira.skysay.base;

import android.app.Activity;
import android.content.Intent;

import com.mivira.skysay.ui.activity.LoginActivity;
import com.mivira.skysay.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Activity容器，以栈结构管理所有的Activity
 */
public class ActivityStack {
    /**
     * Static, so every caller shares one stack. It stays null until the first pushActivity.
     */
    private static Stack<Activity> activities;
    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Walks the whole stack, bottom to top. instanceof also matches subclasses of the login
     * screen.
     */
    public boolean hasLoginActivity() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity instanceof LoginActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasSplashActivity() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity instanceof SplashActivity) {
                    return true;
                }
            }
        }
        return false;
    }

    public Object[] getActivityArray(){
        // Gives null, not an empty array, when the stack is missing or empty, so callers must
        // check for null. toArray returns a separate snapshot of the stack.
        return null == activities || activities.isEmpty() ? null : activities.toArray();
    }

    /**
     * 主要是为了将目标Activity加入到Activity的栈中去
     */
    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 获取当前Activity堆栈的最后一个activity
     */
    public Activity peekActivity() {
        if (activities != null) {
            try {
                // lastElement throws NoSuchElementException on an empty stack. Catching it makes
                // an empty stack return null, the same as a stack that was never created.
                return activities.lastElement();
            } catch (NoSuchElementException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将指定activity从Activity的栈中移除
     */
    @SuppressWarnings("unused")
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * 结束一个指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束一组指定类名的Activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        List<Activity> list = new ArrayList<>();
        // Matches are collected into a separate list first because finishActivity removes from the
        // stack, and removing inside this for-each would throw ConcurrentModificationException.
        // Matching uses the exact class, so subclasses are not finished.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                list.add(activity);
            }
        }
        for (Activity activity : list) {
            finishActivity(activity);
        }
    }

    /**
     * 将除了指定的Activity以外的所有的Activity结束掉
     */
    public void finishOthersExcept(Class<?> cls) {
        // iterator.remove is the only way to drop an entry during this walk without a
        // ConcurrentModificationException. Instances of exactly cls are kept and everything else
        // is finished.
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(cls) && activity != null) {
                // 移除Activity引用
                iterator.remove();
                // 结束该Activity
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity above the topmost one of the given class. If none is open, one is
     * started first, so the user still lands on it.
     */
    public void returnTo(Class<?> cls) {
        if (activities == null || activities.isEmpty()) return;
        // Searches down from the top for the highest instance of cls. Example: for the stack [A,
        // B, C, B, D] and cls B, i ends at 3, so the loop below finishes only D and stops when the
        // size is 4.
        int i = activities.size() - 1;
        while (i >= 0 && !activities.get(i).getClass().equals(cls)) i--;
        // When no instance is found, i is -1. After the start request, the loop below keeps
        // finishing the top entry until the stack is empty.
        if (i < 0) activities.peek().startActivity(new Intent(activities.peek(), cls));
        while (activities.size() > i + 1) finishActivity(activities.peek());
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        if (activities == null) return;
        // The size is read once, and the loop removes nothing, so the indices stay valid. clear()
        // then drops every reference together.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }
}
