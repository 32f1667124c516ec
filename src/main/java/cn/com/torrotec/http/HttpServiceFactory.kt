/*
 * Builds Retrofit service implementations that run over OkHttp with 30-second timeouts, Gson body
 * conversion and RxJava2 call adapters. Each create call gets its own freshly built client. That
 * client's logging interceptor writes each request and response to the debug log with password and
 * token values masked. Failures from these services, such as Gson parse errors or an HttpException
 * for a non-2xx reply, are what ExceptionHandle later classifies.
 */
package cn.com.torrotec.http

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPStaticUtils

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Response

import okio.Buffer

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络服务创建类
 */
internal object HttpServiceFactory {

    private fun client(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(LoggingInterceptor())
    }

    /**
     * Retrofit's builder rejects a base URL whose path does not end with a slash.
     */
    fun <ApiService> create(clazz: Class<ApiService>, baseUrl: String): ApiService {
        return Retrofit.Builder()
            .client(client().build())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(clazz)
    }


    internal class SigningInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = SPStaticUtils.getString("token")

            val response = chain.proceed(chain.request())

            if (response.code == ExceptionHandle.HTTP_401) {// 当token 失效的时候重新对token进行操作
                return chain.proceed(chain.request().newBuilder().addHeader("token", token).build())
            }
            return response
        }
    }

    /**
     * 日志拦截器
     */
    internal class LoggingInterceptor : Interceptor {

        /**
         * Compared by equality with the response content type; only a body of exactly this type is
         * logged as a file download instead of as text.
         */
        private val mediaType: MediaType = "application/octet-stream".toMediaTypeOrNull()!!

        // Password and token values are masked in the log, e.g. password=abc logs as password=***.
        private val secret = Regex("((?:password|token)\"?[=:]\"?)[^&\",}]*")

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Taken before the request body is written and logged, so the logged time includes
            // that work; dividing nanoseconds by 1e6 gives milliseconds, e.g. 12,345,678 ns prints
            // as 12.3ms.
            val t1 = System.nanoTime()

            val requestBody = request.body
            // The body is written into a local buffer so its text can be logged, secrets masked. With
            // no body the buffer stays empty and an empty string is logged.
            val buffer = Buffer()
            if (requestBody != null) {
                requestBody.writeTo(buffer)
            }
            LogUtils.d(
                String.format(
                    Locale.CHINA,
                    "发送请求:%s%n请求JSON:%s",
                    request.url,
                    buffer.readUtf8().replace(secret, "$1***")
                )
            )

            val response = chain.proceed(request)
            val t2 = System.nanoTime()
            // peekBody copies at most 1 MiB without consuming the real body, so the caller can
            // still read it; longer bodies are logged cut off at that size.
            val responseBody = response.peekBody(1024L * 1024)
            LogUtils.d(
                String.format(
                    Locale.CHINA,
                    "接收响应:%s%n请求时间:%.1fms%n报文信息:%s返回JSON:%s",
                    response.request.url,
                    (t2 - t1) / 1e6, response.headers,
                    if (responseBody.contentType() == mediaType) "This is the file download" else responseBody.string().replace(secret, "$1***")
                )
            )
            return response
        }
    }
}
