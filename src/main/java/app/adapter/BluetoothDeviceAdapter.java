/*
 * Lists Bluetooth devices. Each row is labelled with the device name, or with its address when the
 * name is null or empty. A second status line shows only when getSecondName has text; otherwise it
 * is removed from the layout.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.zdj.R;
import com.ralvolor.mvp.model.MyBluetoothDevice;

public class BluetoothDeviceAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MyBluetoothDevice, BaseViewHolder> {

    public BluetoothDeviceAdapter() {
        super(R.layout.item_bledevice);
    }

    @Override
    public void convert(BaseViewHolder holder, MyBluetoothDevice bluetoothDevice) {
        holder.setText(R.id.tv_device_name, TextUtils.isEmpty(bluetoothDevice.getName()) ? bluetoothDevice.getAddress() : bluetoothDevice.getName());
        TextView view_connect_status = holder.getView(R.id.tv_device_status);
        // Both branches set visibility, so a recycled row never keeps the previous device's state.
        if (TextUtils.isEmpty(bluetoothDevice.getSecondName())) {
            view_connect_status.setVisibility(View.GONE);
        } else {
            view_connect_status.setVisibility(View.VISIBLE);
            view_connect_status.setText(bluetoothDevice.getSecondName());
        }
    }
}
