/*
 * Shows a red packet's sender avatar and name and, when the background image is tapped, closes
 * itself and reports the stored packet id to a registered listener. Callers chain setPacket to
 * store the id and fill the views, and setOnOpenRedPacketListener to receive the tap. packetId
 * stays 0 if setPacket is never called.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.PacketMark

class OpenRedPacketDialog(context: Context) : BaseDialog(context) {

    //领取红包id
    private var packetId = 0

    /**
     * Receives the id that setPacket stored for the packet being opened.
     */
    interface OnOpenRedPacketListener {
        fun onOpenRedPacket(packetId: Int)
    }

    private var onOpenRedPacketListener: OnOpenRedPacketListener? = null

    fun setOnOpenRedPacketListener(onOpenRedPacketListener: OnOpenRedPacketListener): OpenRedPacketDialog {
        this.onOpenRedPacketListener = onOpenRedPacketListener
        return this
    }

    override fun laoutId() = R.layout.dialog_open_red_packet

    override fun initView() {
        findViewById<ImageView>(R.id.ivOpenRedPacketBg).setOnClickListener {
            dismiss()
            // With no listener registered, the tap only dismisses the dialog.
            onOpenRedPacketListener?.apply {
                onOpenRedPacket(packetId)
            }
        }

    }

    fun setPacket(packet: PacketMark): OpenRedPacketDialog {
        packetId = packet.packetId
        // Avatar loading is skipped when the avatar is null, so the head image keeps whatever the
        // layout gives it.
        packet.avatar?.apply {
            OdinGlideModule.loadWithCropAndCircle(
                context,
                packet.avatar,
                findViewById(R.id.ivOpenRedPacketHead),
                R.drawable.icon_head
            )
        }
        findViewById<TextView>(R.id.ivOpenRedPacketNickname).text = packet.userName
        return this
    }
}
