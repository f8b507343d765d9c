/*
 * Static entry point that turns a Request into an outgoing Packet and a received Packet into a
 * Response. Both directions are handed to shared dispatchers that choose a build method from the
 * request type.
 */
package com.mivira.appservice.packet.parse;

import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.RequestType;
import com.mivira.spi.requesting.Response;

import org.jivesoftware.smack.packet.Packet;

/**
 * 用于进行数据包转换的静态类。
 */
public final class PacketConverter {
    private final static RequestPacketBuilder requestBuilder = new RequestPacketBuilder();
    private final static PacketResultParser responseBuilder = new PacketResultParser();

    /**
     * 将请求内容转换为包。
     *
     * @param request 请求内容
     * @return 数据包
     */
    public static Packet toPacket(Request request) {
        assert request != null;
        return (Packet)requestBuilder.dispatch(request.getRequestType(), request);
    }

    /**
     * 将数据包转换为查询结果。
     *
     * @param requestType 请求类型
     * @param packet 数据包
     * @return 查询结果
     */
    public static Response toResponse(RequestType requestType, Packet packet) {
        assert requestType != null;
        assert packet != null;
        // The packet alone does not pick the parser; the caller must supply the type of the
        // request this packet answers.
        return (Response)responseBuilder.dispatch(requestType, packet);
    }
}
