package cn.com.torrotec.main.home.adapter

/**
 * Flagship view types; adapters use ordinals: FLAGSHIP_LIST 0, FLAGSHIP_CONTENT 1.
 */
enum class FVT(value: Int) {
    FLAGSHIP_LIST(1),
    FLAGSHIP_CONTENT(2);
}
