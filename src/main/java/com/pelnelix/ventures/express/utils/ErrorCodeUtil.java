/*
 * Turns an error code string from the query services into a Chinese message for display. The code
 * is compared with each known value in turn, and the text of the first match is returned. The
 * 2036xx codes cover network, vehicle-data, city and internal errors. The 100xx codes cover the
 * request key, caller IP, request limits and service status. Any other value gives the generic
 * unknown-error text.
 */
package com.pelnelix.ventures.express.utils;

/**
 * 错误状态码解析
 * */
public class ErrorCodeUtil {

    /**
     * Each test calls equals on the literal, so a null code throws nothing and falls through to
     * the final branch.
     */
    public static String getErrorInfo(String errorCod) {
        String errorInfo;
        if ("203603".equals(errorCod)) {
            errorInfo ="网络错误请重试";
        } else if ("203606".equals(errorCod)) {
            errorInfo ="车辆信息错误";
        } else if ("203607".equals(errorCod)) {
            errorInfo ="车架号发动机号车牌号错误";
        } else if ("203608".equals(errorCod)) {
            errorInfo ="您好,你所查询的城市正在维护或未开通查询";
        } else if ("203609".equals(errorCod)) {
            errorInfo ="内部错误";
        } else if ("10001".equals(errorCod)) {
            errorInfo ="错误的请求KEY";
        } else if ("10002".equals(errorCod)) {
            errorInfo ="该KEY无请求权限";
        } else if ("10003".equals(errorCod)) {
            errorInfo ="KEY过期";
        } else if ("10004".equals(errorCod)) {
            errorInfo ="错误的OPENID";
        } else if ("10005".equals(errorCod)) {
            errorInfo ="应用未审核超时，请提交认证";
        } else if ("10007".equals(errorCod)) {
            errorInfo ="未知的请求源";
        } else if ("10008".equals(errorCod)) {
            errorInfo ="被禁止的IP";
        } else if ("10009".equals(errorCod)) {
            errorInfo ="被禁止的KEY";
        } else if ("10011".equals(errorCod)) {
            errorInfo ="当前IP请求超过限制";
        } else if ("10012".equals(errorCod)) {
            errorInfo ="请求超过次数限制";
        } else if ("10013".equals(errorCod)) {
            errorInfo ="测试KEY超过请求限制";
        } else if ("10014".equals(errorCod)) {
            errorInfo ="系统内部异常";
        } else if ("10020".equals(errorCod)) {
            errorInfo ="接口维护";
        } else if ("10021".equals(errorCod)) {
            errorInfo ="接口停用";
        } else {
            // Reached for codes not listed above, such as "10006", and for null.
            errorInfo ="未知异常";
        }

        return errorInfo;

    }
}
