/*
 * Tracks stamina that regenerates one point per five minutes up to maxEnergy, and saves the
 * energy, the timer start and the cap through onWrite and onRead. Spending from a full pool starts
 * the timer, updateRecovery credits whole elapsed periods, and getCountdownText shows the time
 * left in the current one.
 */
package cn.rendafen.project.ninjia.stamina;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.Listener;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;

public final class BodyEnergy extends Listener{
	
	/**
	 * ---------------------------------体力系统 ---------------------------------
	 * 
	 */
	public int energy = 0;
	public int maxEnergy = 5;
	public boolean recovering = false;
	public long lastRecoverTime = 0;
	String countdownText = "";
	int lastSeconds = Integer.MIN_VALUE;

	// 消耗一点体力
	public final void useEnergy() {
		// Only spending from a full pool restarts the timer; below the cap the running timer keeps
		// its progress.
		if (energy == maxEnergy) {
			energy--;
			recovering = true;
			lastRecoverTime = System.currentTimeMillis();
		} else {
			energy--;
		}
		NinjiaGameView.getInstance2().saveGame();
	}

	// 增加体力
	public final void addEnergy(int kind, boolean allowOverflow, boolean back) {
		energy += kind;
		// Reaching the cap ends recovery even when overflow is allowed.
		if (energy >= maxEnergy) {
			if (!allowOverflow) {
				energy = maxEnergy;
			}
			recovering = false;
		}
		if (back) {
			NinjiaGameView.getInstance2().saveGame();
		}
	}

	@Override
	public final void onRead(DataReader reader) throws IOException 
    {
        // Field order must match onWrite; elapsed offline time is credited right after loading.
        this.energy = reader.readInt();
        this.lastRecoverTime = reader.readLong();
        this.maxEnergy = reader.readInt();
        recovering = energy < maxEnergy;
        updateRecovery();
    }

    @Override
    public final void onWrite(DataWriter writer) throws IOException 
    {
    	writer.writeInt(energy);
        writer.writeLong(lastRecoverTime);
        writer.writeInt(maxEnergy);
    }

    public final void updateRecovery() {
		if (recovering) {
			long time = System.currentTimeMillis() - lastRecoverTime;
			long targetTime = 300000L;
			// Example: energy 2 of 5 after 12 minutes adds two points and backdates
			// lastRecoverTime by the leftover 2 minutes; reaching the cap instead restarts the
			// timer at now.
			if (time >= targetTime) {
				while (true) {
					if (time < targetTime) {
						lastRecoverTime = System.currentTimeMillis() - time;
						break;
					}
					addEnergy(1, false, false);
					time -= targetTime;
					if (energy == maxEnergy) {
						lastRecoverTime = System.currentTimeMillis();
						break;
					}
				}
			}
		}
	}
    public final void fillUp() {
		energy = maxEnergy;
		lastRecoverTime = System.currentTimeMillis();
		recovering = false;
	}
    public final String getCountdownText() {
		// 判断时间间隔有无改变
		int temptime = (int) (System.currentTimeMillis() - lastRecoverTime) / 1000;
		if (temptime != lastSeconds) {
			lastSeconds = temptime;
			// After 70 s elapsed, 230 s are left, shown as " 03:50"; the text is rebuilt only when
			// the elapsed second changes.
			int remaining = 300 - (int) (temptime % 300L);
			StringBuffer str = new StringBuffer();
			str.append(" ");
			int minute = remaining / 60;
			if (minute < 10) {
				str.append(0);
			}
			str.append(minute);
			str.append(":");
			int second = remaining % 60;
			if (second < 10) {
				str.append(0);
			}
			str.append(second);
			countdownText = str.toString();
		}
		return countdownText;
	}
}
