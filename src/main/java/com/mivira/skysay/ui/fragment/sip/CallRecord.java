/*
 * Plain data holder for one call-history entry. It holds the other party's number, a name, an
 * icon, a time and a duration as strings, plus flags for direction, answered and missed. Each has
 * a getter and setter with no checks.
 */
package com.mivira.skysay.ui.fragment.sip;

public class CallRecord {
    private String number; // 对方号码
    private String name; // 名称
    /**
     * Icon, time and duration are kept as text exactly as set; no parsing or formatting happens
     * here.
     */
    private String icon;
    private String time;
    private String duration;
    private boolean outgoing; // 呼出呼入状态
    /**
     * The answered and missed flags are set separately; nothing here keeps them consistent.
     */
    private boolean answer; // 是否接通
    private boolean missed; // 是否未接

    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getIcon() {return icon;}
    public void setTime(String time) {
        this.time = time;
    }
    public String getTime() {
        return time;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public String getDuration() {
        return duration;
    }
    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
    }
    public boolean isOutgoing() {
        return outgoing;
    }

    public boolean isAnswer() {
        return answer;
    }
    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public boolean isMissed() {
        return missed;
    }
    public void setMissed(boolean missed) {
        this.missed = missed;
    }
}
