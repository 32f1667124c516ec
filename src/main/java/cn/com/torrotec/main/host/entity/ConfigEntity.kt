/*
 * Twelve named String fields, all non-null, hold one set of configuration values for the app;
 * data-class equality compares all twelve.
 */
package cn.com.torrotec.main.host.entity

data class ConfigEntity(
    val health_ambassador_text: String,
    val help_center: String,
    val flagship_store: String,
    val description_family_station: String,
    val contract: String,
    val goods_url_text_family: String,
    val privacy_policy: String,
    val user_register: String,
    val store_contect: String,
    val customer_service_mobile: String,
    val massage_chair: String,
    val public_charity_commitment: String
)
