/*
 * Maps each RequestType to one abstract build method, so a subclass can turn an input into an
 * output separately for each kind of request. dispatch switches on the type and returns whatever
 * the matching method builds. A request type gets handling only when it has both a case in the
 * switch and a method below. Subclasses must implement all of these methods.
 */
package com.mivira.appservice.packet.parse;

import com.mivira.spi.requesting.RequestType;

abstract class RequestDispatcher<TIn, TOut> {
    /**
     * 将请求内容分析到返回的内容中。
     *
     * @param requestType 请求类型
     * @param input 请求内容
     * @return 查询结果
     * @exception NullPointerException
     */
    public TOut dispatch(RequestType requestType, TIn input) {
        // Stays null for any RequestType without a case, so dispatch returns null for such types
        // instead of throwing.
        TOut output = null;
        // Switching on a null type throws NullPointerException, which is the exception the javadoc
        // names.
        switch (requestType) {
            // Each case calls exactly one build method and breaks, so no case falls through and
            // the order of cases does not matter.
            case GROUP_QUERY_LIST:
                output = buildGroupList(input);
                break;
            case GROUP_QUERY_INFO:
                output = buildGroupInfo(input);
                break;
            case GROUP_QUERY_MEMBER:
                output = buildGroupMembers(input);
                break;
            case GROUP_QUERY_JOINED:
                output = buildGroupJoined(input);
                break;
            case GROUP_CREATE:
                output = buildGroupCreate(input);
                break;
            case GROUP_UPDATE:
                output = buildGroupUpdate(input);
                break;
            case GROUP_DESTROY:
                output = buildGroupDestroy(input);
                break;
            case GROUP_USER_APPLY_JOIN:
                output = buildUserApplyJoin(input);
                break;
            case GROUP_PROCESS_USER_APPLY_JOIN:
                output = buildProcessUserApplyJoin(input);
                break;
            case GROUP_MEMBER_UPDATE_PROFILE:
                output = buildMemberUpdateProfile(input);
                break;
            case GROUP_MEMBER_INVITE_USER:
                output = buildMemberInvite(input);
                break;
            case GROUP_MEMBER_EXIT:
                output = buildMemberExit(input);
                break;
            case GROUP_MEMBER_KICK:
                output = buildMemberKick(input);
                break;
            case ROSTER_QUERY_LIST:
                output = buildRosterList(input);
                break;
            case ROSTER_REQUEST_ADD:
                output = buildRosterRequestAdd(input);
                break;
            case ROSTER_ANSWER_REQUEST_ADD:
                output = buildRosterAnswerRequestAdd(input);
                break;
            case ROSTER_REMOVE:
                output = buildRosterRemove(input);
                break;
            case OFFLINE_MSG_QUERY:
                output = buildOfflineMsgQuery(input);
                break;
            case PING_SERVER:
                output = buildPing(input);
                break;
        }
        return output;
    }

    /**
     * Each method receives the input exactly as dispatch got it; since the type is already chosen,
     * an implementation may cast the input to the one request class that type carries.
     */
    protected abstract TOut buildPing(TIn input);
    protected abstract TOut buildOfflineMsgQuery(TIn input);
    protected abstract TOut buildGroupList(TIn input);
    protected abstract TOut buildGroupInfo(TIn input);
    protected abstract TOut buildGroupMembers(TIn input);
    protected abstract TOut buildGroupJoined(TIn input);
    protected abstract TOut buildGroupCreate(TIn input);
    protected abstract TOut buildGroupUpdate(TIn input);
    protected abstract TOut buildGroupDestroy(TIn input);
    protected abstract TOut buildUserApplyJoin(TIn input);
    protected abstract TOut buildProcessUserApplyJoin(TIn input);
    protected abstract TOut buildMemberUpdateProfile(TIn input);
    protected abstract TOut buildMemberInvite(TIn input);
    protected abstract TOut buildMemberExit(TIn input);
    protected abstract TOut buildMemberKick(TIn input);
    protected abstract TOut buildRosterList(TIn input);
    protected abstract TOut buildRosterRequestAdd(TIn input);
    protected abstract TOut buildRosterAnswerRequestAdd(TIn input);
    protected abstract TOut buildRosterRemove(TIn input);
}
