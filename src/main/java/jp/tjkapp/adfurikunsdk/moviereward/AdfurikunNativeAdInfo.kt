/*
 * Holds one native ad's text, network key and optional extra parts, together with the
 * NativeAdWorker that loaded it, and sends user actions back to that worker. Callers build it
 * through one of three constructors. They may then register clickable views, which reach only the
 * Nend and Fan workers, and may call showDebugInformation to lay a label area over the ad
 * container. The internal track methods pass click and movie events to the worker and do nothing
 * while worker is null, while adNetwork derives an AdNetwork enum value from the stored key on
 * every read.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * ネイティブ広告情報クラス
 */
class AdfurikunNativeAdInfo {
    /**
     * Set only in a constructor, and a null key is stored as an empty string, so reads never need
     * a null check.
     */
    var adNetworkKey: String = ""
        private set
    var title: String = ""
        private set
    var description: String = ""
        private set
    /**
     * Typed Any? and only stored and exposed here; nothing in this class reads it.
     */
    var parts: Any? = null
        private set

    internal var worker: NativeAdWorker? = null
    internal var adId: String? = null
    internal var mediaTypeStatus: String? = null
    private var clickableViews: ArrayList<View>? = null

    /**
     * Falls back to the name of MediaType.Unknown while mediaTypeStatus is still null.
     */
    val mediaType: String
        get() = mediaTypeStatus ?: AdNetworkWorkerCommon.MediaType.Unknown.name

    /**
     * This constructor takes description before title, while the next one takes title before
     * description, so the same positional arguments land in different fields.
     */
    constructor(
        worker: NativeAdWorker?,
        adNetworkKey: String?,
        adId: String?,
        description: String,
        title: String,
        parts: Any? = null
    ) {
        this.worker = worker
        this.description = description
        this.title = title
        this.adNetworkKey = adNetworkKey ?: ""
        this.adId = adId
        this.parts = parts
    }

    constructor(
        worker: NativeAdWorker?,
        adNetworkKey: String?,
        adId: String?,
        title: String,
        description: String
    ) {
        this.worker = worker
        this.adNetworkKey = adNetworkKey ?: ""
        this.adId = adId
        this.title = title
        this.description = description
    }

    /**
     * Leaves title and description at their empty-string defaults.
     */
    constructor(
        worker: NativeAdWorker?,
        adNetworkKey: String?,
        adId: String?,
        parts: Any? = null
    ) {
        this.worker = worker
        this.adNetworkKey = adNetworkKey ?: ""
        this.adId = adId
        this.parts = parts
    }

    /**
     * Recomputed on each read from adNetworkKey. A key matching none of the listed codes reaches
     * the else branch, where a key starting with "8" or "1" yields JS_TAG and any other key,
     * including the empty one, yields null. For example, "6112" gives IRONSOURCE and "8123" gives
     * JS_TAG.
     */
    val adNetwork: AdfurikunAdNetwork.AdNetwork?
        get() {
            return when (adNetworkKey) {
                "6006" -> AdfurikunAdNetwork.AdNetwork.VUNGLE
                "6002" -> AdfurikunAdNetwork.AdNetwork.ADCOLONY
                "6110",
                "6111",
                "6112",
                "6113",
                "6114",
                "6115" -> AdfurikunAdNetwork.AdNetwork.IRONSOURCE
                "6000",
                "6011",
                "6012",
                "6013",
                "6014",
                "6015" -> AdfurikunAdNetwork.AdNetwork.APPLOVIN
                "6016",
                "6040",
                "6041" -> AdfurikunAdNetwork.AdNetwork.FAN
                "6010" -> AdfurikunAdNetwork.AdNetwork.AMOAD
                "6009",
                "6080",
                "6081",
                "6082",
                "6083",
                "6084" -> AdfurikunAdNetwork.AdNetwork.NEND
                "6001",
                "6030",
                "6031",
                "6032",
                "6033",
                "6034" -> AdfurikunAdNetwork.AdNetwork.UNITY_ADS
                "6120",
                "6121",
                "6122",
                "6123",
                "6124",
                "6125" -> AdfurikunAdNetwork.AdNetwork.MINTEGRAL
                "6019",
                "6160",
                "6161",
                "6162",
                "6163",
                "6164" -> AdfurikunAdNetwork.AdNetwork.ADMOB
                "6140",
                "6141",
                "6142",
                "6143",
                "6144",
                "6145" -> AdfurikunAdNetwork.AdNetwork.FYBER
                "6060" -> AdfurikunAdNetwork.AdNetwork.GAM
                "6017",
                "6090",
                "6091",
                "6092",
                "6093",
                "6094" -> AdfurikunAdNetwork.AdNetwork.PANGLE
                "6018" -> AdfurikunAdNetwork.AdNetwork.FIVE_CUSTOM
                "6150",
                "6151",
                "6152",
                "6153",
                "6154",
                "6155" -> AdfurikunAdNetwork.AdNetwork.BELVEVO
                else -> if (adNetworkKey.startsWith("8") || adNetworkKey.startsWith("1")) AdfurikunAdNetwork.AdNetwork.JS_TAG else null
            }
        }

    /**
     * Returns the same list instance last passed to registerClickableView, or null after
     * unregisterClickableView.
     */
    fun getClickableView(): ArrayList<View>? = clickableViews

    /**
     * リンクのタップを監視するviewを設定する。
     * @param views リンクのタップを監視したいViewを設定。
     */
    fun registerClickableView(views: ArrayList<View>?) {
        // The list is stored whatever the worker type, so getClickableView still returns it.
        // Passing null clears it and forwards nothing.
        clickableViews = views
        clickableViews?.let { clickables ->
            worker?.let { worker ->
                (worker as? NativeAdWorker_Nend)?.registerClickableViews(clickables)
                (worker as? NativeAdWorker_Fan)?.registerClickableViews(clickables)
            }
        }
    }

    fun unregisterClickableView() {
        // Only drops the local reference; views already handed to a Nend or Fan worker are not
        // withdrawn here.
        clickableViews = null
    }

    /**
     * デバッグ情報を表示する。
     * @param baseView ネイティブ広告を表示するViewGroup。
     */
    fun showDebugInformation(baseView: ViewGroup?) {
        // Nothing is drawn without a worker, because the load time and impression state shown come
        // from it.
        val worker = worker ?: return

        baseView?.let { bv ->
            if (bv.childCount > 0) {
                // Does nothing on an empty container. The ad view is taken to be child 0 and an
                // earlier debug overlay child 1, so an overlay found there is removed before a new
                // one is added, which keeps repeated calls from stacking overlays.
                if (bv.getChildAt(1)?.findViewWithTag<View>("debugArea") != null) {
                    // 一度viewを除去
                    bv.removeViewAt(1)
                }

                // デバッグ用ラベルの設置
                val debugArea = RelativeLayout(bv.context)
                debugArea.tag = "debugArea"

                var width = ViewGroup.LayoutParams.MATCH_PARENT
                var height = ViewGroup.LayoutParams.MATCH_PARENT

                // With a nativeAdView present, the overlay takes its current width and is 100
                // pixels taller, leaving room for the labels; otherwise it fills the parent. A
                // view not yet laid out reports 0 for both sizes.
                worker.nativeAdView?.let {
                    width = it.width
                    height = it.height + 100
                }
                val frame2Params = RelativeLayout.LayoutParams(width, height)
                debugArea.setBackgroundColor(Color.TRANSPARENT)
                debugArea.layoutParams = frame2Params

                val adNetworkName = TextView(bv.context)
                val labelParams1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                labelParams1.addRule(RelativeLayout.ALIGN_PARENT_START)
                labelParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                adNetworkName.setBackgroundColor(Color.YELLOW)
                adNetworkName.layoutParams = labelParams1

                val adImpressionFlag = TextView(bv.context)
                val labelParams2 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                labelParams2.addRule(RelativeLayout.ALIGN_PARENT_END)
                labelParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                adImpressionFlag.setBackgroundColor(Color.YELLOW)
                adImpressionFlag.layoutParams = labelParams2
                adImpressionFlag.visibility = View.VISIBLE

                val adTime = TextView(bv.context)
                val labelParams3 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                labelParams3.addRule(RelativeLayout.ALIGN_PARENT_END)
                labelParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                adTime.setBackgroundColor(Color.YELLOW)
                adTime.layoutParams = labelParams3
                adTime.text = ""

                // The network key sits top-start, the impression flag top-end and the load time
                // bottom-end, each placed by the RelativeLayout rules set above.
                debugArea.addView(adNetworkName, 0)
                debugArea.addView(adImpressionFlag, 1)
                debugArea.addView(adTime, 2)
                // The overlay is appended last, so with a single ad child it becomes index 1, the
                // slot the removal check above looks at.
                bv.addView(debugArea)

                adNetworkName.text = adNetworkKey
                adImpressionFlag.text = if (worker.isImpressionsed) "IMP" else ""
                val imp = adImpressionFlag.text
                // With no impression recorded, the flag is hidden rather than removed, so it keeps
                // its layout slot.
                if (imp == null || imp.isEmpty()) {
                    adImpressionFlag.visibility = View.INVISIBLE
                }
                LogUtil.debug(
                    "adfurikun",
                    "showDebugInformation isImpressionsed :${worker.isImpressionsed} "
                )

                val loadEndTime = System.currentTimeMillis()
                // The milliseconds since the worker's mLoadStartTime are turned into seconds; a
                // start of 1000 and a current time of 3500 give 2.5, shown as "2.500s".
                val loadTime = (loadEndTime - worker.mLoadStartTime).toDouble() / 1000

                try {
                    val time = String.format("%1.3f", loadTime)
                    adTime.text = "${time}s"
                } catch (e: Exception) {
                    // If formatting throws, the label falls back to "0s".
                    e.printStackTrace()
                    adTime.text = "0s"
                }
            }
        }
    }

    /**
     * ネイティブ広告のリンクタップを計測する。
     */
    internal fun trackClick() {
        // This and the track methods below are no-ops when worker is null.
        worker?.notifyClick()
    }

    /**
     * ネイティブ広告のインタラクション再生エラーを計測する。
     */
    internal fun trackMovieFailed(
        error: AdfurikunMovieError,
        errorCode: Int = 0,
        message: String = ""
    ) {
        worker?.notifyMovieFailed(error, errorCode, message)
    }

    /**
     * ネイティブ広告のインタラクション到達率を計測する。
     */
    internal fun trackMovieFinish(isFinished: Boolean) {
        worker?.notifyMovieFinish(isFinished)
    }

    /**
     * ネイティブ広告のインタラクション再生数を計測する。
     */
    internal fun trackMovieStart() {
        worker?.notifyMovieStart()
    }
}
