package me.sollenex.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sollenex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Player;

/**
 * Cette classe représente une zone d'échange. Chaque instanciation requiert deux location représentant
 * les coins opposés de la zone, ainsi que deux autres strings relatives aux permissions des joueurs
 * désirant proposer un échange aux joueurs dans cette zone ("sendPermission") ou alors accepter un échange
 * proposé par un joueur dans cette zone ("acceptPermission").
 * La classe fournit différentes informations relatives à la zone.
 * @see Main
 */

public class ExchangeZone implements ConfigurationSerializable {

	private String zoneName;
	private Location loc1;
	private Location loc2;
	private String sendPermission;
	private String acceptPermission;
	private Main plugin;

	/**
	 * Accesseur static; retourne un objet 'List<ExchangeZone>' contenant toutes les zones d'échanges
	 * définies dans le fichier de configurations du plugin.
	 * @param plugin
	 * @return List<ExchangeZone>
	 * @see ExchangeZone
	 */

	@SuppressWarnings("unchecked")
	public static List<ExchangeZone> getAllExchangesZones(Main plugin) {

		// An absent "zones_list" key gives an empty list instead of null.
		if(plugin.getConfig().getList("zones_list") == null) {
			return new ArrayList<>();

		} else {
			// Unchecked cast: it assumes every entry in "zones_list" was deserialized as an
			// ExchangeZone.
			return (List<ExchangeZone>) plugin.getConfig().getList("zones_list");

		}
	}

	/**
	 * Accesseur static; retourne la zone dans laquelle se trouve le joueur spécifié, null s'il n'est dans aucune zone.
	 * @param plugin
	 * @param p (objet Player enregistré sur le serveur)
	 * @return ExchangeZone
	 */

	public static ExchangeZone getPlayerZone(Main plugin, Player p) {

		Location pLoc = p.getLocation();
		if(plugin.getConfig().getList("zones_list") == null) {
			return null;

		} else {
			// Returns the first zone in config order that contains the player, so with overlapping
			// zones the earlier one wins.
			for(Object exZ : plugin.getConfig().getList("zones_list")) {
				if(((ExchangeZone) exZ).isInZone(pLoc)) return (ExchangeZone) exZ;
			}
		}
		return null;
	}

	/**
	 * Accesseur static; retourne la zone possédant le nom spécifié en paramètre si elle existe.
	 * @param plugin
	 * @param name : nom du ExchangeZone recherché
	 * @return ExchangeZone si elle existe; null sinon
	 */

	public static ExchangeZone getZone(Main plugin, String name) {

		if(plugin.getConfig().getList("zones_list") == null) return null;
		for(Object exZ : plugin.getConfig().getList("zones_list")) {
			// Zone names are compared case-sensitively.
			if(((ExchangeZone) exZ).getName().equals(name)) return (ExchangeZone) exZ;
		}
		return null;
	}

	/**
	 * Constructeur de ExchangeZone classique.
	 * @param plugin
	 * @param zoneName : le nom de la zone à créer
	 * @param loc1 : la première position
	 * @param loc2 : la seconde position opposée
	 * @param sendPerm : la permission requise pour pouvoir demander un échange
	 * @param acceptPerm : la permission requise pour pouvoir accepter un échange
	 */

	public ExchangeZone(Main plugin, String zoneName, Location loc1, Location loc2, String sendPerm, String acceptPerm) {

		this.plugin = plugin;
		this.zoneName = zoneName;

		this.loc1 = loc1;
		this.loc2 = loc2;
		// Forces both corners into loc1's world; note that this changes the Location object the
		// caller passed in.
		this.loc2.setWorld(loc1.getWorld());

		sendPermission = sendPerm;
		acceptPermission = acceptPerm;
	}

	/**
	 * !!! NE PAS UTILISER !!! Constructeur de ExchangeZone pour la désérialisation de l'Object du fichier de configurations.
	 * @param serializedData
	 */

	public ExchangeZone(Map<String, Object> serializedData) {

		zoneName = (String) serializedData.get("zone_name");
		sendPermission = (String) serializedData.get("permission_to_demand_exchange");
		acceptPermission = (String) serializedData.get("permission_to_accept_exchange");

		// Both corners share the single stored world name; a world that is not loaded gives a
		// Location with a null world.
		loc1 = new Location(Bukkit.getWorld((String) serializedData.get("world_name")), (double) serializedData.get("x1"), (double) serializedData.get("y1"), (double) serializedData.get("z1"));
		loc2 = new Location(Bukkit.getWorld((String) serializedData.get("world_name")), (double) serializedData.get("x2"), (double) serializedData.get("y2"), (double) serializedData.get("z2"));
	}

	@Override
	public Map<String, Object> serialize() {

		// Only loc1's world is saved, since both corners are kept in the same world.
		Map<String, Object> toSerialization = new HashMap<>();

		toSerialization.put("zone_name", zoneName);
		toSerialization.put("permission_to_demand_exchange", sendPermission);
		toSerialization.put("permission_to_accept_exchange", acceptPermission);
		toSerialization.put("world_name", loc1.getWorld().getName());
		toSerialization.put("x1", loc1.getX());
		toSerialization.put("x2", loc2.getX());
		toSerialization.put("y1", loc1.getY());
		toSerialization.put("y2", loc2.getY());
		toSerialization.put("z1", loc1.getZ());
		toSerialization.put("z2", loc2.getZ());

		return toSerialization;
	}

	@Override
	public String toString() {

		// The § codes are Minecraft chat color codes; coordinates are truncated to ints for
		// display.
		return "§6Exchange zone '"+zoneName+"' §6("+loc1.getWorld().getName()+")\n§e"
				+ "  >> "+(int)loc1.getX()+" "+(int)loc1.getY()+" "+(int)loc1.getZ()+" | "+(int)loc2.getX()+" "+(int)loc2.getY()+" "+(int)loc2.getZ()+"\n"
				+ "  >> "+sendPermission+"\n"
				+ "  >> "+acceptPermission;
	}

	//le getter du nom
	public String getName() {
		return zoneName;
	}

	//le getter de la permission de pouvoir demander un echange dans cette zone
	public String getSendPerm() {
		return sendPermission;
	}

	//le getter de la permission de pouvoir accepter un echange dans cette zone
	public String getAcceptPerm() {
		return acceptPermission;
	}

	//le getter de la première location enregistrée
	public Location getLocation_1() {
		return loc1;
	}

	//le getter de la seconde location enregistrée
	public Location getLocation_2() {
		return loc2;
	}

	//le setter de la première
	public void setLocation_1(Location loc) {
		loc1 = loc;
	}

	//le setter de la seconde
	public void setLocation_2(Location loc) {
		loc2 = loc;
	}

	/**
	 * Teste si la position spécifiée se trouve ou non à l'intérieur de la zone.
	 * @param loc : la position à tester
	 * @return boolean : true si elle se trouve à l'intérieur; false sinon
	 */

	public boolean isInZone(Location loc) {

		// Worlds are compared by name, so the zone's loc1 must have a non-null world.
		if(loc.getWorld().getName().equals(loc1.getWorld().getName())) {

			// Min and max on each axis let the two corners be given in any order; the bounds are
			// inclusive.
			if(loc.getX() >= Math.min(loc1.getX(), loc2.getX()) && loc.getX() <= Math.max(loc1.getX(), loc2.getX())) {

				if(loc.getY() >= Math.min(loc1.getY(), loc2.getY()) && loc.getY() <= Math.max(loc1.getY(), loc2.getY())) {

					if(loc.getZ() >= Math.min(loc1.getZ(), loc2.getZ()) && loc.getZ() <= Math.max(loc1.getZ(), loc2.getZ())) {
						return true;

					} else return false;
				} else return false;
			} else return false;
		} else return false;
	}
}
