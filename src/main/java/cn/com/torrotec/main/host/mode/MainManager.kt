/*
 * Specializes BaseAbstractManager to MainApi by handing its Class to the superclass.
 */
package cn.com.torrotec.main.host.mode

import cn.com.torrotec.http.BaseAbstractManager

class MainManager : BaseAbstractManager<MainApi>(MainApi::class.java)
