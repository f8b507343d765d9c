package com.mivira.spi.requesting;

import com.mivira.spi.ManagedResource;
import com.mivira.spi.util.ListenableFuture;

/**
 * 请求响应接口。
 */
public interface Requester extends ManagedResource {

    /**
     * 发送请求，并返回处理该请求返回的结果。<br>
     * 该方法是同步的，在有结果返回前方法一直阻塞。
     *
     * @param request 请求数据对象。
     * @param <V>     响应结果类型。
     * @return 处理请求返回的响应结果。
     * @throws RequestingException 请求失败时抛出。
     */
    <V extends Response> V sendRequest(Request request) throws RequestingException;

    /**
     * 发送请求，并返回处理该请求对象。使用该请求对象进行异步处理。
     *
     * @param request 请求对象。
     * @param <V>     操作结果的类型。
     * @return 异步操作对象。
     */
    <V extends Response> ListenableFuture<V> sendRequestAsync(Request request);

}
