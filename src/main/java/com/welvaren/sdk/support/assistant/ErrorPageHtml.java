/*
 * Holds a fixed HTML page that reports a page as unreachable.
 */
package com.welvaren.sdk.support.assistant;

public class ErrorPageHtml {

    /**
     * One self-contained document built from concatenated literals, with the styles inline and
     * attribute values in single quotes, so no escaping of double quotes is needed. The tabs and
     * trailing spaces only add whitespace that HTML ignores. Setting the root font-size to 62.5%
     * makes 1rem equal 10px under the usual 16px browser default, so 1.6rem gives 16px body text
     * and 1.2rem gives 12px tips. The viewport meta fixes the scale and disables zoom. The icon
     * sprite comes from a file path on the device's external storage, so it shows only if that
     * file exists there. The button is a plain link to a relative page.
     */
    public static String html = "<!DOCTYPE html>    " +
            "<html lang='zh' style='font-size:62.5%;'>  " +
            "\t<head>  " +
            "\t\t<meta charset='utf-8' />  " +
            "\t\t<meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no' />  " +
            "\t\t<meta name='apple-mobile-web-app-status-bar-style' content='black' />  " +
            "\t\t<meta name='format-detection' content='telephone=no'/>  " +
            "\t\t<meta name='format-detection' content='email=no' />  " +
            "\t\t<meta name='apple-mobile-web-app-capable' content='yes' />  " +
            "\t\t<meta name='keywords' content='手游小助手v1.3' />  " +
            "\t\t<meta name='description' content='手游小助手v1.3' />  " +
            "\t\t<title>手游小助手v1.3</title>  " +
            "\t\t<style type='text/css'>  " +
            "\t\t\tbody,div,i,p{  " +
            "\t\t\t\tmargin: 0;  " +
            "\t\t\t}  " +
            "\t\t\t.mod{color:#333;background:#fff}  " +
            "\t\t\t.mod {  " +
            "\t\t\t\tposition: relative;  " +
            "\t\t\t\twidth: 100%;  " +
            "\t\t\t\toverflow: hidden;  " +
            "\t\t\t\tfont: 1.6rem/1.5 '微软雅黑','Tahoma','宋体','Helvetica Neue',Helvetica,Arial,sans-serif;  " +
            "\t\t\t}  " +
            "\t\t\t.mod-btn{color:#fff;background:#ff6c00}  " +
            "\t\t\t.mod-btn {  " +
            "\t\t\t\theight: 43px;  " +
            "\t\t\t\tline-height: 43px;  " +
            "\t\t\t\tdisplay: block;  " +
            "\t\t\t\tmargin: 0 auto;  " +
            "\t\t\t\ttext-align: center;  " +
            "\t\t\t}  " +
            "\t\t\t.reload{padding:18px 0 30px;text-align:center}  " +
            "  " +
            "\t\t\t.icon {  " +
            "\t\t\t\tdisplay: inline-block;  " +
            "\t\t\t\toverflow: hidden;  " +
            "\t\t\t\tbackground: url('file:///sdcard/.welvarenWeb/web_signal.png') no-repeat;  " +
            "\t\t\t\tbackground-size: 64px;  " +
            "\t\t\t\tvertical-align: middle;  " +
            "\t\t\t}  " +
            "\t\t\t.reload__icon{width:64px;height:64px;background-position:0 -111px}  " +
            "\t\t\t.reload__tips {  " +
            "\t\t\t\tpadding: 5px 0 20px;  " +
            "\t\t\t\tfont-size: 1.2rem;  " +
            "\t\t\t}  " +
            "\t\t\t.reload__btn {  " +
            "\t\t\t\twidth: 137px;  " +
            "\t\t\t}  " +
            "  " +
            "\t\t</style>  " +
            "\t\t<!--<link rel='stylesheet' href='css/styles.css' />-->  " +
            "\t\t<!--<link rel='stylesheet' href='css/theme/black.css' />-->  " +
            "\t\t<!-- 需求号: 22983 | 设计: SampleDesigner | 重构: SampleDeveloper | 创建日期: 2016-03-08 -->  " +
            "\t</head>  " +
            "\t<body>  " +
            "\t\t<div class='reload mod'>  " +
            "\t\t\t<i class='icon reload__icon'></i>  " +
            "\t\t\t<p class='reload__txt'>页面无法访问</p>  " +
            "\t\t\t<p class='reload__tips'>可能是页面暂时出现故障或网络不畅</p>  " +
            "\t\t\t<a class='mod-btn reload__btn' href='error.html'>重新加载</a>  " +
            "\t\t</div>  " +
            "\t</body>  " +
            "</html>  ";

}
