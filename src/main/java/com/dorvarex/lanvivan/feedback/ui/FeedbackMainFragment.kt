/*
 * Runs the feedback screen, where the user picks a problem category, types a description, gives a
 * contact address and attaches up to three images before sending them through FeedbackViewModel.
 * Images come from a system content picker; onActivityResult decodes each one, saves it as a PNG
 * in the app cache and appends its path to photoPathList. refreshPhotoViews then maps that list
 * onto three fixed PhotoSlot views by index. initView must run before initViewModel, and a success
 * event from the view model shows a toast and finishes the activity.
 */
package com.dorvarex.lanvivan.feedback.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment
import com.dorvarex.lanvivan.bratadex.utils.FlashLog
import com.dorvarex.lanvivan.bratadex.utils.Logger
import com.dorvarex.lanvivan.feedbackcore.bean.PhotoSlot
import com.dorvarex.lanvivan.feedback.viewmodel.FeedbackViewModel
import com.dorvarex.lanvivan.sharing.target.ShareTargetProvider

import java.io.File
import java.io.IOException
import java.io.InputStream

import kotlinx.android.synthetic.main.fd_ff_feedback_main_fragment_layout.*

import tv.athena.util.AppStorage
import tv.athena.util.NetworkUtils
import mt.util.BitmapUtil
import mt.util.keyboard.SoftKeyBoardUtils
import mt.util.toast.ToastUtil

class FeedbackMainFragment : BaseFragment() {
    private lateinit var feedbackViewModel: FeedbackViewModel
    /**
     * Holds exactly three slots once initPhotoViews has run. Slot i always displays
     * photoPathList[i], so the two lists must stay aligned by index.
     */
    private val photoViewList = mutableListOf<PhotoSlot>()
    /**
     * Paths of cached PNG copies, in the order they were picked, with at most three entries
     * because addPhoto enforces the cap. These are the paths sent to submit.
     */
    private val photoPathList = mutableListOf<String>()
    /**
     * -1 means no category has been chosen yet. It is handed to FeedbackSwitchFragment.show on
     * each open so the dialog receives the last choice.
     */
    private var lastPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fd_ff_feedback_main_fragment_layout, container, false)
    }

    /**
     * initView wires all widgets and the photo slots first, then initViewModel attaches the
     * success observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        feedbackPageTitleBar.setText(R.string.feedback_page_title)
        backView.setOnClickListener {
            activity?.finish()
        }

        historyButton.setOnClickListener {
            openFacebookPage()
        }

        //添加反馈输入框
        fd_ff_feedback_des_tv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The submit button appears only while the description has text. INVISIBLE rather than
            // GONE keeps its space in the layout.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    fd_ff_feedback_submit_bt.visibility = View.VISIBLE
                } else {
                    fd_ff_feedback_submit_bt.visibility = View.INVISIBLE
                }
            }
        })
        //添加问题分类选择按钮
        selectTypeTv.setOnClickListener {
            // The listener is set on the dialog that show returns. A selection stores its
            // position, writes the label into the option field and clears selectTypeTv.
            FeedbackSwitchFragment.show(childFragmentManager, lastPosition).apply {
                setListener { selected, selectedPosition ->
                    lastPosition = selectedPosition
                    this@FeedbackMainFragment.fd_ff_feedback_option_tv.setText(selected)
                    this@FeedbackMainFragment.selectTypeTv.setText("")
                }
            }
            SoftKeyBoardUtils.hideSoftKeyboard(activity)
        }

        //反馈提交按钮
        fd_ff_feedback_submit_bt.setOnClickListener {
            submitFeedback()
        }

        initPhotoViews()
        // While the soft keyboard has a positive height, layout_follow_container is hidden. It
        // reappears when the keyboard closes and the height returns to 0.
        silv.setOnSoftInputChangedListener {
            absoluteSoftInputHeight ->
            if (absoluteSoftInputHeight > 0) {
                layout_follow_container.visibility = View.INVISIBLE
            } else {
                layout_follow_container.visibility = View.VISIBLE
            }
        }
    }

    private fun initViewModel() {
        feedbackViewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)

        // The observer is bound to the fragment lifecycle, and only a value of true reacts. The
        // soft input is toggled before the activity finishes.
        feedbackViewModel.feedbackSuccess.observe(this,
                Observer {
                    if (it == true) {
                        ToastUtil.showToast(R.string.feedback_success)
                        val inputManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                        activity?.finish()
                    }
                })
    }

    private fun addPhoto(photo: String?) {
        // A null path is ignored. Once three paths are held, any further image is dropped without
        // notice, though its PNG has already been written to the cache.
        if (photo != null && photoPathList.size < 3) {
            photoPathList.add(photo)
            refreshPhotoViews()
        }
    }

    private fun submitFeedback() {
        // context!! throws if the fragment is no longer attached.
        val context = context!!
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(R.string.feedback_no_network_tip)
            return
        }

        // The text sent is the category label, a colon, then the description. For example, the
        // option "Crash" with the text "app closes" becomes "Crash:app closes".
        val content = StringBuilder().also {
            it.append(fd_ff_feedback_option_tv.text).append(":")
                    .append(fd_ff_feedback_des_tv.text)
        }.toString()

        val contact = fd_ff_feedback_email_tv.text.toString()
        feedbackViewModel.submit(content, contact, photoPathList)
    }

    /**
     * The position comes from a delete button, whose slot is visible only when it holds a path.
     * Removal shifts later paths down: deleting index 0 from [a, b, c] leaves [b, c], and the
     * refresh moves b into slot 0 and hides slot 2.
     */
    private fun removePhoto(position: Int) {
        photoPathList.removeAt(position)

        refreshPhotoViews()
    }

    /**
     * The slots are added in order 0, 1, 2 so that each delete button's fixed index matches its
     * slot's position in photoViewList.
     */
    private fun initPhotoViews() {
        img_add.setOnClickListener { pickImage() }
        photoViewList.add(PhotoSlot(group_photo0, img_photo0, img_delete0))
        photoViewList.add(PhotoSlot(group_photo1, img_photo1, img_delete1))
        photoViewList.add(PhotoSlot(group_photo2, img_photo2, img_delete2))

        img_delete0.setOnClickListener { removePhoto(0) }
        img_delete1.setOnClickListener { removePhoto(1) }
        img_delete2.setOnClickListener { removePhoto(2) }
    }


    /**
     * 打开facebook反馈界面
     */
    private fun openInBrowser() {
        val uri = Uri.parse("https://www.facebook.com/SamplePage/")
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = uri
        }
        try {
            startActivity(intent)
        } catch (t: Throwable) {
            Logger.logError("SettingFragment", "jumpToBrowser occurs exception : ${Log.getStackTraceString(t)}")
        }
    }

    /**
     * Any failure to start the activity is logged here and never rethrown. So the browser fallback
     * in openFacebookPage does not run when this call fails.
     */
    private fun openFacebookLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (t: Throwable) {
            Logger.logError("SettingFragment", "jumpToFaceBook occurs exception : ${Log.getStackTraceString(t)}")
        }
    }

    private fun loadImage(imageView: ImageView, path: String) {
        Glide.with(this).load(path).into(imageView)
    }

    /**
     * getPackageInfo throws NameNotFoundException when the Facebook package is not installed. The
     * catch below then opens the page in a browser instead.
     */
    private fun openFacebookPage() {
        val packageManager: PackageManager? = activity?.packageManager
        try {
            val versionCode = packageManager?.getPackageInfo(ShareTargetProvider.FACEBOOK_PACKAGE_NAME, 0)?.versionCode
                    ?: 0
            // Versions at or above this threshold get the facewebmodal deep link, while lower
            // versions get the page deep link.
            val actionLink = if (versionCode >= 32850) {
                val pageId = "https://www.facebook.com/SamplePage/"
                "fb://facewebmodal/f?href=$pageId"
            } else {
                val pageId = "https://www.facebook.com/SamplePage/"
                "fb://page/$pageId"
            }
            openFacebookLink(actionLink)
        } catch (e: Exception) {
            openInBrowser()
        }
    }

    /**
     * Slots with an index below the path count are shown and loaded through Glide, and the rest
     * are hidden with their image cleared. For example, with two paths, slots 0 and 1 show, slot 2
     * is GONE and the add button stays visible; with three paths the add button turns INVISIBLE.
     */
    private fun refreshPhotoViews() {
        for (index in 0 until photoViewList.size) {
            if (photoPathList.size > index) {
                photoViewList[index].group.visibility = View.VISIBLE
                loadImage(photoViewList[index].photo, photoPathList[index])
            } else {
                photoViewList[index].group.visibility = View.GONE
                photoViewList[index].photo.setImageResource(0)
            }
        }

        if (photoPathList.size == photoViewList.size) {
            img_add.visibility = View.INVISIBLE
        } else {
            img_add.visibility = View.VISIBLE
        }

    }

    private fun pickImage() {
        val maxPickNum = 3
        val count = maxPickNum - photoPathList.size
        //获取图片
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT

        startActivityForResult(Intent.createChooser(intent, "Choose Image..."),
                REQUEST_GET_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This separate branch handles request code 1 and shows the "result" string extra as a
        // toast, or an empty string if the extra is absent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val ret = data?.getStringExtra("result") ?: ""
            ToastUtil.showToast(ret)
        }

        //加载图片

        if (requestCode == REQUEST_GET_IMAGE) {
            // A cancelled picker returns null data, which is only logged.
            if (data == null) {
                FlashLog.logDebug(TAG, "data == null")
                return
            }
            val fileUri = data.data
            try {
                val newOpts = BitmapFactory.Options()
                newOpts.inJustDecodeBounds = false
                val activity: Activity = activity!!
                // The first stream is consumed by this decode and then closed. The full decode
                // below therefore needs a fresh stream opened on the same Uri.
                val inputStream:InputStream=activity.contentResolver.openInputStream(fileUri!!)!!
                // 开始读入图片
                BitmapFactory.decodeStream(inputStream, null, newOpts)
                inputStream.close()
                Math.max(newOpts.outHeight, newOpts.outWidth)
                newOpts.inSampleSize = 1
                newOpts.inJustDecodeBounds = false
                val sourceStream = activity.contentResolver.openInputStream(fileUri)
                // try/finally closes the second stream even when decoding throws.
                val sourceBitmap = try {
                    BitmapFactory.decodeStream(sourceStream, null, newOpts)
                } finally {
                    sourceStream?.close()
                }
                // The cache path is <cacheDir>/image/<current millis>.png, so each pick gets its
                // own file unless two picks land in the same millisecond.
                val fileName = AppStorage.cacheDir(context!!).toString() + File.separator + "image" + File.separator + System.currentTimeMillis() + ".png"

                // The image folder may not exist yet.
                File(fileName).parentFile?.mkdirs()
                BitmapUtil.saveBitmap(sourceBitmap, fileName)
                addPhoto(fileName)
            } catch (e: IOException) {
                // Only IOException is caught and logged here. Other exceptions propagate out of
                // onActivityResult.
                FlashLog.logDebugWithThrowable(TAG, "", e)
            }

        }
    }

    companion object{
        /**
         * Must differ from the request code 1 handled above so that the two branches in
         * onActivityResult stay separate.
         */
        const val REQUEST_GET_IMAGE = 1024//选择本地图片
        const val TAG = "FeedbackMainFragment"
    }
}
