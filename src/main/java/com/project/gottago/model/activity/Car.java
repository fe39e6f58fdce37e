package com.project.gottago.model.activity;

/**
 * Car entity (Car ownership)
 */
public class Car {
	public int id = -1;             // car id
	public int availableSeats = 0;    // available seats
	public String plateNumber;      // plate id
	public String carType;          // car type
	public ChangeType changeType = ChangeType.update; // change type

	/**
	 * A negative seat count or a blank plate makes the car invalid.
	 */
	public boolean isValid() {
		return availableSeats >= 0 && !JsonUtil.isBlank(plateNumber);
	}

	@Override
	public String toString() {
		return "Car "
				+ " id " + id
				+ " " + plateNumber
				+ " " + carType
				+ " " + availableSeats;
	}
}
